// Stand-in for the ayeT-Studios publisher SDK (not served here): its offerwall shows nothing.
// It is initialised only by init() with an app key and a user id; until then isInitialized()
// answers false. It keeps the ad slot showOfferwall() was last given (adSlot()) so a test can
// check the wall was reached.
package com.ayetstudios.publishersdk;

import android.app.Application;

public final class AyetSdk {

    private static boolean initialized;
    private static String adSlot;

    private AyetSdk() {
    }

    public static void init(Application application, String userId, String appKey) {
        initialized = userId != null && !userId.isEmpty() && appKey != null && !appKey.isEmpty();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Shows nothing. */
    public static void showOfferwall(Application application, String adSlot) {
        AyetSdk.adSlot = adSlot;
    }

    public static String adSlot() {
        return adSlot;
    }
}
