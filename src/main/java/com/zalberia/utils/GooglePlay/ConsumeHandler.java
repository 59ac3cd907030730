/*
 * Receives the outcome of an asynchronous consume started by iap.consumePurchase and only logs the
 * purchase and result, with no script callback or state change.
 */
package com.zalberia.utils.GooglePlay;

import android.util.Log;

import com.zalberia.utils.GooglePlay.billing.BillingHelper;
import com.zalberia.utils.GooglePlay.billing.IabResult;
import com.zalberia.utils.GooglePlay.billing.Purchase;

// Called when consumption is complete
final class ConsumeHandler implements BillingHelper.ConsumeFinishedListener {
    @Override
    public void onConsumeFinished( Purchase purchase, IabResult result ) {
        Log.d(iap.LOG_TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
    }
}
