// Stand-in for the IronSource SDK (not served here): its offerwall shows nothing. Once init has
// been called, showOfferwall() reports to the listener the app set that the wall opened and then
// closed; before init it reports that the wall could not be shown. An interstitial loads at once;
// showing it logs it and uses it up.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

public final class IronSource {

    public enum AD_UNIT {
        OFFERWALL
    }

    private static boolean initialized;
    private static OfferwallListener offerwallListener;
    private static boolean interstitialReady;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        initialized = true;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void showOfferwall() {
        if (offerwallListener == null) {
            return;
        }
        if (!initialized) {
            offerwallListener.onOfferwallShowFailed(
                    new IronSourceError(IronSourceError.NOT_INITIALIZED, "IronSource was not initialised"));
            return;
        }
        // IronSource calls onOfferwallClosed only when the user leaves the wall; here it follows
        // opened at once.
        offerwallListener.onOfferwallOpened();
        offerwallListener.onOfferwallClosed();
    }

    public static void loadInterstitial() {
        interstitialReady = true;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        interstitialReady = false;
        Log.i("IronSource", "interstitial (nothing shown)");
    }
}
