/*
 * Hands the full list of consumed purchases and their matching results to the multi-consume
 * listener of the owning ConsumeAllRunnable.
 */
package com.zalberia.utils.GooglePlay.billing;

import java.util.List;

class MultiConsumeRunnable implements Runnable {
    final ConsumeAllRunnable owner;
    final List results;

    MultiConsumeRunnable ( ConsumeAllRunnable o, List r ) {
        owner = o;
        results = r;
    }

    @Override
    public void run () {
        owner.multiListener.onConsumeMultiFinished( owner.purchases, results );
    }
}
