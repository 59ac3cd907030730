/*
 * Reports only the first purchase and its result to the single-consume listener; the purchases
 * field holds the results list passed in.
 */
package com.zalberia.utils.GooglePlay.billing;

import java.util.List;

class SingleConsumeRunnable implements Runnable {
    final ConsumeAllRunnable owner;
    final List purchases;

    SingleConsumeRunnable ( ConsumeAllRunnable o, List p ) {
        owner = o;
        purchases = p;
    }

    @Override
    public void run () {
        owner.consumeListener.onConsumeFinished( (Purchase) owner.purchases.get(0), (IabResult) purchases.get(0) );
    }
}
