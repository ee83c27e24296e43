// Stand-in for the StartApp SDK's rewarded-video listener (not served here).
package com.startapp.sdk.adsbase.adlisteners;

public interface VideoListener {
    void onVideoCompleted();
}
