package com.zalberia.utils.GooglePlay;

import android.util.Log;

import com.zalberia.utils.GooglePlay.billing.BillingHelper;
import com.zalberia.utils.GooglePlay.billing.IabResult;
import com.zalberia.utils.GooglePlay.billing.Purchase;

// Callback for when a purchase is finished
final class PurchaseHandler implements BillingHelper.PurchaseFinishedListener {
    @Override
    public void onIabPurchaseFinished( IabResult result, Purchase purchase ) {
        Log.d(iap.LOG_TAG, "Purchase finished: " + result + ", purchase: " + purchase);

        // Dismissed before the disposal check so the dialog never stays up after the flow ends.
        iap.dismissProgress();

        // Have we been disposed of in the meantime? If so, quit.
        if ( iap.helper == null )
            return;

        if ( result.isFailure() ) {
            // Some response codes show nothing; see reportFailure.
            iap.reportFailure("Error purchasing: ", result);
            return;
        }
        // Purchase successful. Pass it on to the callback.
        if ( purchase != null )
            iap.notifyPurchased( purchase );
    }
}
