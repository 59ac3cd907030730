/*
 * Handles the result of iap.queryInventory: after a successful query it hands each owned purchase
 * of the configured skus to iap.notifyPurchased, which stores it as pending and reports it to the
 * script callback.
 */
package com.zalberia.utils.GooglePlay;

import android.util.Log;

import com.zalberia.utils.GooglePlay.billing.BillingHelper;
import com.zalberia.utils.GooglePlay.billing.IabResult;
import com.zalberia.utils.GooglePlay.billing.Inventory;
import com.zalberia.utils.GooglePlay.billing.Purchase;

/** Callback from 'iap.queryInventory' method. */
final class InventoryHandler implements BillingHelper.InventoryFinishedListener {
    @Override
    public void onQueryInventoryFinished( IabResult result, Inventory inv ) {
        Log.d(iap.LOG_TAG, "Query inventory finished.");

        // A null helper means billing was disposed while the query ran, so the result is dropped.
        if ( iap.helper == null )
            return;

        if ( result.isFailure() ) {
            iap.reportFailure( "Failed to query inventory: ", result );
            return;
        }

        // Report every known item that has a purchase
        for ( String sku : iap.skus ) {
            // Skus with no purchase in the inventory give null and are skipped.
            Purchase purchase = inv.getPurchase( sku );
            if ( purchase != null )
                iap.notifyPurchased( purchase );
        }
    }
}
