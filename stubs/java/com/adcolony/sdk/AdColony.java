// Stand-in for the AdColony SDK (not served here): every interstitial request is filled at once
// with an ad that shows nothing.
package com.adcolony.sdk;

public final class AdColony {

    private AdColony() {
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        // Fills before returning; the real SDK answers later, over the network.
        listener.onRequestFilled(new AdColonyInterstitial(zoneId));
        return true;
    }
}
