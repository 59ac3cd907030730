/*
 * Runs on the UI thread for iap.finishTrans, taking the purchase stored under the given key out of
 * iap.pendingPurchases and consuming it.
 */
package com.zalberia.utils.GooglePlay;

import com.zalberia.utils.GooglePlay.billing.Purchase;

final class FinishRunnable implements Runnable {
    private final String sku;

    FinishRunnable (String sku) { this.sku = sku; }

    @Override
    public void run () {
        // A missing key yields null, which consumePurchase ignores.
        Purchase purchase = iap.pendingPurchases.remove( sku );
        iap.consumePurchase(purchase);
    }
}
