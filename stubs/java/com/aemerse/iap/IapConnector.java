// Stand-in for the com.aemerse.iap billing library (not served here). It answers unpaid: a
// purchase the app starts stays pending and never completes by itself. Only a test's call to
// IapConnector.markPaid(productId) says it was paid; that delivers the purchase to the listeners
// of the connector that started it. As with a real store, only a product the connector was built
// with can be bought.
package com.aemerse.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IapConnector {

    /** Billing response code for "OK". */
    public static final int BILLING_OK = 0;

    /** Purchases started and not yet paid: product id -> the connector that started it. */
    private static final Map<String, IapConnector> PENDING = new HashMap<>();

    private final List<String> productIds = new ArrayList<>();
    private final List<String> subscriptionIds;
    private final List<PurchaseServiceListener> purchaseListeners = new ArrayList<>();
    private final List<SubscriptionServiceListener> subscriptionListeners = new ArrayList<>();

    /**
     * The key is ignored, so no purchase signature is checked, as the real library does with it.
     */
    public IapConnector(Context context, List<String> nonConsumableIds, List<String> consumableIds,
                        List<String> subscriptionIds, String key, boolean enableLogging) {
        this.subscriptionIds = new ArrayList<>(subscriptionIds);
        productIds.addAll(nonConsumableIds);
        productIds.addAll(consumableIds);
        productIds.addAll(subscriptionIds);
    }

    /** The stand-in has nothing to connect to, so it reports itself connected at once. */
    public void addBillingClientConnectionListener(BillingClientConnectionListener listener) {
        listener.onConnected(true, BILLING_OK);
    }

    /**
     * Listeners here never get onPricesUpdated or a restored purchase; the real library sends both
     * after connecting.
     */
    public void addPurchaseListener(PurchaseServiceListener listener) {
        purchaseListeners.add(listener);
    }

    public void addSubscriptionListener(SubscriptionServiceListener listener) {
        subscriptionListeners.add(listener);
    }

    /**
     * Starts a purchase of the product, which stays unpaid until markPaid(productId) is called. A
     * product the connector wasn't built with starts nothing.
     */
    public void purchase(Context context, String productId) {
        if (!productIds.contains(productId)) {
            return;
        }
        synchronized (PENDING) {
            PENDING.put(productId, this);
        }
    }

    /**
     * Test-only: says the started purchase of productId was paid. The purchase is delivered (on
     * the main thread) to the purchase listeners of the connector that started it, or to its
     * subscription listeners if the id is one of its subscriptions. Returns false, and delivers
     * nothing, when no purchase of that product was started.
     */
    public static boolean markPaid(String productId) {
        final IapConnector connector;
        synchronized (PENDING) {
            connector = PENDING.remove(productId);
        }
        if (connector == null) {
            return false;
        }
        final DataWrappers.PurchaseInfo info = new DataWrappers.PurchaseInfo(productId);
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                if (connector.subscriptionIds.contains(info.getSku())) {
                    for (SubscriptionServiceListener l : new ArrayList<>(connector.subscriptionListeners)) {
                        l.onSubscriptionPurchased(info);
                    }
                } else {
                    for (PurchaseServiceListener l : new ArrayList<>(connector.purchaseListeners)) {
                        l.onProductPurchased(info);
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
        return true;
    }
}
