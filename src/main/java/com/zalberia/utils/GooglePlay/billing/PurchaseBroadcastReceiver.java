/*
 * Forwards each received broadcast to one listener; like any receiver, it gets nothing until it is
 * registered for an action.
 */
package com.zalberia.utils.GooglePlay.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener of every broadcast it receives (the store's purchases-updated broadcast).
 */
public class PurchaseBroadcastReceiver extends BroadcastReceiver {
    public interface BroadcastListener {
        void onBroadcastReceived ();
    }

    final BroadcastListener listener;

    public PurchaseBroadcastReceiver ( BroadcastListener listener ) {
        this.listener = listener;
    }

    @Override
    public void onReceive ( Context context, Intent intent ) {
        // Neither the context nor the intent is read, so every action it is registered for
        // triggers the listener alike.
        listener.onBroadcastReceived();
    }
}
