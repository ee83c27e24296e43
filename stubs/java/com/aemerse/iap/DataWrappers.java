// Stand-in for the com.aemerse.iap billing library's data types (not served here).
package com.aemerse.iap;

public final class DataWrappers {

    private DataWrappers() {
    }

    /** A completed purchase: the product id (sku) that was paid for. */
    public static final class PurchaseInfo {
        private final String sku;

        PurchaseInfo(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }
    }
}
