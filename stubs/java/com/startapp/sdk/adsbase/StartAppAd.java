// Stand-in for the StartApp SDK's ad class (not served here): shows no ads. A rewarded video
// "finishes" at once: showAd() tells a set video listener the video was completed. The static
// showAd(context) only logs the interstitial it would show.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public class StartAppAd {

    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    /** Logs the interstitial; nothing is shown. */
    public static void showAd(Context context) {
        Log.i("StartApp", "interstitial (nothing shown)");
    }

    /** There is no splash ad to turn off. */
    public static void disableSplash() {
    }

    /** No ads are shown, so there is nothing to ask consent for. */
    public static void enableConsent(Context context, boolean enabled) {
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    /** Shows nothing; a set video listener is told the video was completed. */
    public boolean showAd() {
        if (videoListener != null) {
            videoListener.onVideoCompleted();
        }
        return true;
    }
}
