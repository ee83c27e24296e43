// Stand-in for the AdColony SDK's interstitial (not served here): show() logs its zone; nothing is shown.
package com.adcolony.sdk;

import android.util.Log;

public class AdColonyInterstitial {

    private final String zoneId;

    AdColonyInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public boolean show() {
        Log.i("AdColony", "interstitial " + zoneId + " (nothing shown)");
        return true;
    }
}
