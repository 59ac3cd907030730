package com.zalberia.utils.GooglePlay;

import android.util.Log;

import com.zalberia.utils.GooglePlay.billing.BillingHelper;
import com.zalberia.utils.GooglePlay.billing.IabResult;

final class SetupHandler implements BillingHelper.SetupFinishedListener {
    @Override
    public void onIabSetupFinished( IabResult result ) {
        Log.d(iap.LOG_TAG, "Setup finished.");

        if ( !result.isSuccess() ) {
            // Clearing helper lets a later init call try setup again.
            iap.disposeBilling();
            iap.logError( "Initialize GooglePay failed: " + result );
            return;
        }

        // Have we been disposed of in the meantime? If so, quit.
        if ( iap.helper == null ) return;

        // Registered before the first query. A repeat call does nothing.
        iap.registerBroadcastReceiver();

        // Setup is done. Now, let's get an inventory of stuff we own.
        Log.d(iap.LOG_TAG, "Setup successful. Querying inventory.");
        iap.queryInventory();
    }
}
