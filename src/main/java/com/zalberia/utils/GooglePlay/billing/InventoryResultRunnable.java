/*
 * Delivers a finished inventory query's result and inventory to the listener of the query task
 * that created it, on the handler's thread.
 */
package com.zalberia.utils.GooglePlay.billing;

class InventoryResultRunnable implements Runnable {
    final InventoryQueryRunnable queryTask;
    final IabResult result;
    final Inventory inventory;

    InventoryResultRunnable ( InventoryQueryRunnable q, IabResult r, Inventory i ) {
        queryTask = q;
        result = r;
        inventory = i;
    }

    @Override
    public void run () {
        queryTask.listener.onQueryInventoryFinished( result, inventory );
    }
}
