// Stand-in for the StartApp SDK (not served here): set-up calls only; it contacts no ad server
// and shows no ads, so the settings change nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
    }

    public static void setTestAdsEnabled(boolean enabled) {
    }
}
