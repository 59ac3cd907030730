package com.zalberia.utils.GooglePlay;

import android.util.Log;

import com.zalberia.utils.GooglePlay.billing.PurchaseBroadcastReceiver;

/**
 * Queries the inventory again whenever a purchases-updated broadcast is received.
 */
final class BroadcastHandler implements PurchaseBroadcastReceiver.BroadcastListener {
    @Override
    public void onBroadcastReceived () {
        // handle a broadcast event
        Log.d(iap.LOG_TAG, "Received broadcast notification. Querying inventory.");
        // Each refresh reports every owned known SKU again, so the script may see the same order
        // more than once.
        iap.queryInventory();
    }
}
