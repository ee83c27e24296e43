// Stand-in for the com.aemerse.iap billing library's connection listener (not served here).
package com.aemerse.iap;

public interface BillingClientConnectionListener {
    void onConnected(boolean status, int billingResponseCode);
}
