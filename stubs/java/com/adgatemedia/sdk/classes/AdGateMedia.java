// Stand-in for the AdGate Media SDK (not served here): loading the offerwall succeeds, and the
// wall shows nothing, so showing it reports it closed at once.
package com.adgatemedia.sdk.classes;

import android.content.Context;

import com.adgatemedia.sdk.network.OnOfferWallLoadFailed;
import com.adgatemedia.sdk.network.OnOfferWallLoadSuccess;

import java.util.HashMap;

public final class AdGateMedia {

    public interface OnOfferWallClosed {
        void onOfferWallClosed();
    }

    private static final AdGateMedia INSTANCE = new AdGateMedia();

    private AdGateMedia() {
    }

    public static AdGateMedia getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debug) {
    }

    public void loadOfferWall(Context context, String wallId, String userId, HashMap<String, String> subIds,
                              OnOfferWallLoadSuccess onSuccess, OnOfferWallLoadFailed onFailed) {
        // Succeeds at once; the real SDK fetches the wall over the network.
        onSuccess.onOfferWallLoadSuccess();
    }

    public void showOfferWall(Context context, OnOfferWallClosed onClosed) {
        onClosed.onOfferWallClosed();
    }
}
