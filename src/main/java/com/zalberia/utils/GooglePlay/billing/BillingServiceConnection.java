/*
 * Bridges the system's bind callbacks to BillingHelper: connecting passes the binder and the setup
 * listener captured at startSetup to the helper, and disconnecting drops the helper's service.
 */
package com.zalberia.utils.GooglePlay.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Hands the store's billing binder to the helper once it is bound. */
final class BillingServiceConnection implements ServiceConnection {
    final BillingHelper helper;
    final BillingHelper.SetupFinishedListener listener;

    BillingServiceConnection ( BillingHelper helper, BillingHelper.SetupFinishedListener listener ) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected ( ComponentName name, IBinder binder ) {
        helper.onServiceConnected( binder, listener );
    }

    @Override
    public void onServiceDisconnected ( ComponentName name ) {
        // Only the binder is dropped; the binding itself stays registered.
        helper.service = null;
    }
}
