/*
 * Consumes a list of purchases one by one on the thread it runs on, collecting one IabResult per
 * purchase in the same order. It then ends the helper's async flag and posts the results to the
 * given handler for the single and multi listeners.
 */
package com.zalberia.utils.GooglePlay.billing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

class ConsumeAllRunnable implements Runnable {
    final BillingHelper helper;
    final List purchases;
    final BillingHelper.ConsumeFinishedListener consumeListener;
    final Handler handler;
    final BillingHelper.ConsumeMultiFinishedListener multiListener;

    ConsumeAllRunnable ( BillingHelper h, List p, BillingHelper.ConsumeFinishedListener l,
            Handler handler, BillingHelper.ConsumeMultiFinishedListener ml ) {
        helper = h;
        purchases = p;
        consumeListener = l;
        this.handler = handler;
        multiListener = ml;
    }

    @Override
    public void run () {
        List results = new ArrayList();
        for ( Object op : purchases ) {
            Purchase p = (Purchase) op;
            try {
                // A failed consume does not stop the loop; the exception's result fills that
                // purchase's slot so both lists stay aligned.
                helper.consume( p );
                results.add(new IabResult( 0, "Successful consume of sku " + p.getSku() ));
            }
            catch ( IabException ex ) { results.add( ex.getResult() ); }
        }
        
        // Ended whether or not any consume failed, and before either listener is reached.
        helper.flagEndAsync();
        // No listener is called once the helper has been disposed.
        if ( !helper.disposed && consumeListener != null )
            handler.post( new SingleConsumeRunnable(this, results) );
        if ( !helper.disposed && multiListener != null )
            handler.post( new MultiConsumeRunnable(this, results) );
    }
}
