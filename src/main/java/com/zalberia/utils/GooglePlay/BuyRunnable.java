/*
 * Starts a purchase flow for one sku on the UI thread, showing a progress dialog first; the flow's
 * result later reaches iap.purchaseListener through the activity-result path.
 */
package com.zalberia.utils.GooglePlay;

import org.cocos2dx.javascript.AppActivity;

import com.zalberia.utils.GooglePlay.billing.BillingHelper;

final class BuyRunnable implements Runnable {
    private final AppActivity activity;
    private final String sku, payload;

    BuyRunnable ( AppActivity activity , String sku , String payload ) {
        this.activity = activity;
        this.sku = sku;
        this.payload = payload;
    }

    @Override
    public void run () {
        iap.showProgress();
        try {
            iap.helper.launchPurchaseFlow(activity, sku, iap.RC_REQUEST, iap.purchaseListener, payload);
        }
        catch (BillingHelper.AsyncInProgressException e) {
            iap.dismissProgress();
            iap.logError("Error launching purchase flow. Another async operation in progress.");
        }
    }
}
