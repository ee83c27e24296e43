// Stand-in for the AdGate Media SDK's load-success callback (not served here).
package com.adgatemedia.sdk.network;

public interface OnOfferWallLoadSuccess {
    void onOfferWallLoadSuccess();
}
