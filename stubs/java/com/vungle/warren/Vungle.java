// Stand-in for the Vungle SDK (not served here): shows no ads. loadAd readies a placement at once;
// playAd logs the placement it would play and uses the loaded ad up.
package com.vungle.warren;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {

    private static final Set<String> loaded = new HashSet<>();

    private Vungle() {
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        loaded.add(placementId);
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * Ignores callback; Vungle reports playback to it.
     */
    public static void playAd(String placementId, AdConfig settings, PlayAdCallback callback) {
        loaded.remove(placementId);
        Log.i("Vungle", "interstitial " + placementId + " (nothing shown)");
    }
}
