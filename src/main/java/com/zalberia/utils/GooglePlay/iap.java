/*
 * Bridges a Cocos2d-x script layer to Google Play billing through static state. init records the
 * callback name and sku list, then billing is created on the UI thread; a successful setup
 * registers a purchases-updated receiver and queries inventory. Purchases found by that query or
 * finished through buyRequest are stored in pendingPurchases and sent to the script callback as
 * one pipe-separated string, and finishTrans later consumes one. Failures go through reportFailure
 * or logError, which logs and shows a dialog. disposeBilling sets helper back to null, which the
 * handlers check to drop late results.
 */
package com.zalberia.utils.GooglePlay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.util.Log;

import com.zalberia.utils.GooglePlay.billing.BillingHelper;
import com.zalberia.utils.GooglePlay.billing.IabResult;
import com.zalberia.utils.GooglePlay.billing.Purchase;
import com.zalberia.utils.GooglePlay.billing.PurchaseBroadcastReceiver;
import com.zalberia.utils.Misc;

import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class iap {
    // The helper object
    static BillingHelper helper;

    // Receives purchase update broadcasts.
    static PurchaseBroadcastReceiver broadcastReceiver;
    // request code for the purchase flow
    static final int RC_REQUEST = 201;

    // Listeners for inventory, purchase and consume results
    static BillingHelper.InventoryFinishedListener inventoryListener;
    static BillingHelper.PurchaseFinishedListener purchaseListener;
    static BillingHelper.ConsumeFinishedListener consumeListener;

    // name of the script callback that receives the results
    static String callbackName;

    static final String LOG_TAG = "GooglePlay";

    static String[] skus;

    // progress dialog that is shown when buying
    static ProgressDialog progressDialog;

    // Purchases waiting to be consumed, keyed by order id.
    static HashMap<String, Purchase> pendingPurchases = new HashMap<String, Purchase>();

    static {
        // Registered once at class load so purchase-flow results from the activity reach the
        // helper; the listeners below are shared by every request.
        Cocos2dxHelper.addOnActivityResultListener( new ActivityResultHandler() );

        inventoryListener = new InventoryHandler();
        purchaseListener = new PurchaseHandler();
        consumeListener = new ConsumeHandler();
    }

    /**
     * A null purchase is ignored, and a busy helper is reported through logError rather than
     * retried.
     */
    static void consumePurchase(Purchase p) {
        if ( p == null )
            return;
        if ( helper != null )
            try { helper.consumeAsync( p, consumeListener ); }
            catch( BillingHelper.AsyncInProgressException e ) {
                logError("Consuming purchase FAILED, ERROR: " + e.getMessage());
            }
    }

    static void showDialog ( String message ) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder( Cocos2dxActivity.getContext() );
        dialogBuilder.setMessage( message );
        dialogBuilder.setNeutralButton( "OK", null );
        dialogBuilder.create().show();
    }

    // Displays an error message and leaves it in the log, except for responses that need none.
    static void reportFailure ( String message, IabResult result ) {
        // Responses -1005, 0 and 1 show nothing; 7 shows a fixed message whatever the passed text,
        // while an unlisted response such as 6 logs message followed by the result.
        switch ( result.getResponse() ) {
            case -1005:
                break;
            case 0:
            case 1:
                break;
            case 7:
                logError( "There are also some uncompleted orders, please restart game app to re-activate it！" );
                break;
            default:
                logError( message + result );

        }
    }

    // Passes the purchase to the script callback.
    static void notifyPurchased ( Purchase p ) {
        // Purchases without an order id are neither stored nor reported.
        String orderId = p.getOrderId();
        if ( orderId == null )
            return;

        // A later purchase with the same order id replaces the earlier entry.
        pendingPurchases.put( orderId, p );

        // Fields are joined as orderId|time|sku|payload|token; a null payload appears as the text
        // null.
        String paramStr = orderId +
            "|" + p.getPurchaseTime() +
            "|" + p.getSku() +
            "|" + p.getDeveloperPayload() +
            "|" + p.getToken();

        // escape for the quoted script string
        paramStr = paramStr.replace( "\\", "\\\\" ).replace( "'", "\\'" );

        // Backslashes are doubled before quotes are escaped so the backslash added for a quote is
        // not doubled again, e.g. a'b becomes a\'b; an empty first argument marks success.
        Misc.evalString( callbackName + "('','" + paramStr + "')" );
    }

    /**
     * Every error goes both to the log and to a dialog with a single OK button.
     */
    static void logError ( String message ) {
        Log.e( LOG_TAG, "**** Error: " + message );
        showDialog( message );
    }

    public static void buyRequest ( String sku, String payload ) {
        // Without a helper the script gets a failure message at once instead of a purchase flow.
        if (helper == null) {
            notifyCallback("Uninitialized GooglePay！");
            return;
        }

        AppActivity activity = (AppActivity) Cocos2dxActivity.getContext();
        // Run on the UI thread because BuyRunnable opens a progress dialog.
        activity.runOnUiThread( new BuyRunnable(activity, sku, payload) );
    }

    static void dismissProgress () {
        if ( progressDialog != null ) {
            progressDialog.dismiss();
            // Cleared so a second dismiss does nothing.
            progressDialog = null;
        }
    }

    /**
     * The message is inserted unescaped, so it must not contain a single quote.
     */
    static void notifyCallback ( String message ) {
        // for failure message
        Misc.evalString( callbackName + "('" + message + "','')" );
    }

    static void queryInventory () {
        // Uses helper without a null check; it is called after setup succeeds and from the
        // broadcast receiver, which is registered only after setup.
        try { helper.queryInventoryAsync( inventoryListener ); }
        catch ( BillingHelper.AsyncInProgressException e ) {
            logError("Error querying inventory. Another async operation in progress.");
        }
    }

    static void registerBroadcastReceiver() {
        // Only one receiver is registered; disposeBilling clears it so a later setup can register
        // again.
        if ( broadcastReceiver != null )
            return;

        AppActivity activity = (AppActivity) Cocos2dxActivity.getContext();
        broadcastReceiver = new PurchaseBroadcastReceiver(new BroadcastHandler());
        IntentFilter broadcastFilter = new IntentFilter( "com.android.vending.billing.PURCHASES_UPDATED" );
        activity.registerReceiver( broadcastReceiver, broadcastFilter );
    }

    static void showProgress () {
        // An earlier dialog is closed first so progressDialog tracks only one.
        dismissProgress();
        //show the progress dialog
        progressDialog = ProgressDialog.show(Cocos2dxActivity.getContext(), null, "loading...");
    }

    public static void finishTrans ( String sku ) {
        AppActivity activity = (AppActivity) Cocos2dxActivity.getContext();
        // Posted to the UI thread like the other billing entry points.
        activity.runOnUiThread( new FinishRunnable(sku) );
    }

    static void initBilling () {
        // Later calls do nothing until disposeBilling clears helper.
        if ( helper != null )
            return;

        final String base64EncodedPublicKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

        // Create the helper, passing it our context and the public key
        helper = new BillingHelper( Cocos2dxActivity.getContext(), base64EncodedPublicKey );

        // enable debug logging
        helper.enableDebugLogging(true);

        // Start setup. The specified listener will be called once setup completes.
        helper.startSetup( new SetupHandler() );
    }

    static void disposeBilling () {
        dismissProgress();

        // The receiver is unregistered before the helper goes away, so no broadcast can start a
        // query on a null helper.
        if ( broadcastReceiver != null ) {
            // Unregister the receiver to ensure no further broadcast
            Cocos2dxActivity.getContext().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        if ( helper != null ) {
            helper.dispose();
            helper = null;
        }
    }

    public static void init ( String cbName, String skuListString ) {
        callbackName = cbName;
        // The list is split on '|', e.g. "a|b" gives [a, b]; trailing empty entries are dropped by
        // split.
        skus = skuListString.split("\\|");

        final AppActivity activity = (AppActivity) Cocos2dxActivity.getContext();
        activity.runOnUiThread( new InitRunnable() );
    }
}
