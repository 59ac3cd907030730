/*
 * Runs a blocking inventory query through the helper and turns a thrown IabException into its
 * result with a null inventory. It then ends the helper's async flag and posts the outcome to the
 * handler for delivery.
 */
package com.zalberia.utils.GooglePlay.billing;

import android.os.Handler;

import java.util.List;

class InventoryQueryRunnable implements Runnable {
    final BillingHelper helper;
    final boolean querySkuDetails;
    final List moreSkus;
    final List moreItemSkus;
    final BillingHelper.InventoryFinishedListener listener;
    final Handler handler;

    InventoryQueryRunnable ( BillingHelper h, boolean querySkuDetails, List moreSkus,
            List moreItemSkus, BillingHelper.InventoryFinishedListener l, Handler handler ) {
        helper = h;
        this.querySkuDetails = querySkuDetails;
        this.moreSkus = moreSkus;
        this.moreItemSkus = moreItemSkus;
        listener = l;
        this.handler = handler;
    }

    @Override
    public void run () {
        // This success result is kept unless the query throws.
        IabResult result = new IabResult( 0, "Inventory refresh successful.");
        Inventory inv = null;
        try { inv = helper.queryInventory( querySkuDetails, moreSkus, moreItemSkus ); }
        catch ( IabException ex ) { result = ex.getResult(); }

        helper.flagEndAsync();

        // Nothing is delivered when the helper was disposed during the query or no listener was
        // given.
        if ( !helper.disposed && listener != null )
            handler.post( new InventoryResultRunnable(this, result, inv) );
    }
}
