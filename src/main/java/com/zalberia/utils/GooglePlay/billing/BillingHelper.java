/*
 * Wraps the store's in-app billing service: startSetup binds to it, BillingServiceConnection hands
 * over the binder, and onServiceConnected checks support and calls the setup listener. Queries,
 * consumption and purchases all go through the same service field, so they need setup to have
 * finished first. The asyncOperation field, guarded by the synchronized flagStartAsync and
 * flagEndAsync, lets only one asynchronous operation run; every start must be matched by an end,
 * or all later starts throw AsyncInProgressException. A purchase spans two calls:
 * launchPurchaseFlow stores the request code and listener, and handleActivityResult, fed the
 * activity's result, reads the answer and ends the operation. dispose stops all of this.
 */
package com.zalberia.utils.GooglePlay.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * Talks to the store's in-app billing service (API 3, item type "inapp"). Only one asynchronous
 * operation runs at a time; its listener is called on the thread that started it.
 */
public class BillingHelper {
    public interface SetupFinishedListener {
        void onIabSetupFinished ( IabResult result );
    }
    public interface InventoryFinishedListener {
        void onQueryInventoryFinished ( IabResult result, Inventory inv );
    }
    public interface PurchaseFinishedListener {
        void onIabPurchaseFinished ( IabResult result, Purchase info );
    }
    public interface ConsumeFinishedListener {
        void onConsumeFinished ( Purchase purchase, IabResult result );
    }
    public interface ConsumeMultiFinishedListener {
        void onConsumeMultiFinished ( List<Purchase> purchases, List<IabResult> results );
    }

    /** Thrown when an asynchronous operation starts while another one is still running. */
    public static class AsyncInProgressException extends Exception {
        public AsyncInProgressException ( String message ) { super( message ); }
    }

    static final String LOG_TAG = "BillingHelper";
    /**
     * Billing API level sent with every service call; ITEM_TYPE limits every call to in-app items,
     * so subscriptions are never asked for.
     */
    static final int API_VERSION = 3;
    static final String ITEM_TYPE = "inapp";
    /**
     * Response code reported when the service cannot be bound or its binder is null;
     * IabResult.toString then shows it as "(response: 3)".
     */
    static final int BILLING_UNAVAILABLE = 3;

    final Context context;
    final String publicKey;
    /**
     * volatile so that a write on one thread, such as dispose or a disconnect, is seen by code
     * reading these fields on another.
     */
    volatile boolean disposed = false;
    volatile IInAppBillingService service;
    BillingServiceConnection serviceConnection;
    boolean debugLogging = false;
    /**
     * Name of the running asynchronous operation, or null when none runs; only flagStartAsync and
     * flagEndAsync change it.
     */
    String asyncOperation;
    /**
     * Request code and listener of the purchase waiting for handleActivityResult; set only once
     * the store has returned a buy intent, and cleared when the answer is read or on dispose.
     */
    int purchaseRequestCode;
    PurchaseFinishedListener purchaseListener;

    public BillingHelper ( Context context, String base64PublicKey ) {
        // The application context outlives any activity, so the binding made in startSetup holds
        // no activity alive; dispose unbinds through this same context.
        this.context = context.getApplicationContext();
        this.publicKey = base64PublicKey;
    }

    public void enableDebugLogging ( boolean enable ) { debugLogging = enable; }

    void logDebug ( String message ) {
        if ( debugLogging ) Log.d( LOG_TAG, message );
    }

    /** Binds to the store's billing service and reports whether in-app billing is supported. */
    public void startSetup ( SetupFinishedListener listener ) {
        Intent intent = new Intent( "com.android.vending.billing.InAppBillingService.BIND" );
        // Restricting the intent to the store's package makes the bind reach only that package's
        // service; newer Android rejects implicit service intents that name no package.
        intent.setPackage( "com.android.vending" );
        // Kept so that dispose can unbind it later.
        serviceConnection = new BillingServiceConnection( this, listener );
        // bindService returns false when no matching service exists, and the listener then hears
        // of it at once on this thread; otherwise it is called later from onServiceConnected.
        if ( !context.bindService( intent, serviceConnection, Context.BIND_AUTO_CREATE ) )
            listener.onIabSetupFinished( new IabResult( BILLING_UNAVAILABLE, "Billing service unavailable on device." ) );
    }

    void onServiceConnected ( IBinder binder, SetupFinishedListener listener ) {
        // A binder that arrives after dispose is ignored, so the listener is never called for a
        // disposed helper.
        if ( disposed ) return;
        service = IInAppBillingService.Stub.asInterface( binder );
        if ( service == null ) {
            listener.onIabSetupFinished( new IabResult( BILLING_UNAVAILABLE, "Billing service unavailable on device." ) );
            return;
        }
        logDebug( "Billing service connected." );
        IabResult result;
        try {
            // A response of 0 means this package may use in-app billing; any other code passes to
            // the listener unchanged, and isSuccess on the result is then false.
            int response = service.isBillingSupported( API_VERSION, context.getPackageName(), ITEM_TYPE );
            result = new IabResult( response, response == 0 ? "Setup successful." : "In-app billing is not supported." );
        } catch ( RemoteException e ) {
            // -1001 is this helper's code for a failed remote call; queryInventory and consume use
            // it too.
            result = new IabResult( -1001, "RemoteException while setting up in-app billing." );
        }
        listener.onIabSetupFinished( result );
    }

    /**
     * synchronized so that the null check and the set happen under one lock and two threads cannot
     * both start an operation.
     */
    synchronized void flagStartAsync ( String operation ) throws AsyncInProgressException {
        if ( asyncOperation != null )
            throw new AsyncInProgressException( "Can't start async operation (" + operation
                + ") because another async operation (" + asyncOperation + ") is in progress." );
        asyncOperation = operation;
        logDebug( "Starting async operation: " + operation );
    }

    synchronized void flagEndAsync () {
        logDebug( "Ending async operation: " + asyncOperation );
        asyncOperation = null;
    }

    public void queryInventoryAsync ( InventoryFinishedListener listener ) throws AsyncInProgressException {
        flagStartAsync( "refresh inventory" );
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; Handler() throws otherwise.
        new Thread( new InventoryQueryRunnable( this, false, null, null, listener, new Handler() ) ).start();
    }

    public void consumeAsync ( Purchase purchase, ConsumeFinishedListener listener ) throws AsyncInProgressException {
        flagStartAsync( "consume" );
        // The single purchase goes through the same runnable as a batch, wrapped in a one-element
        // list.
        new Thread( new ConsumeAllRunnable( this, Collections.singletonList( purchase ), listener, new Handler(), null ) ).start();
    }

    /** The owned purchases, following the store's continuation tokens. SKU details are not queried. */
    public Inventory queryInventory ( boolean querySkuDetails, List moreItemSkus, List moreSubsSkus ) throws IabException {
        Inventory inv = new Inventory();
        String continuationToken = null;
        // The store returns owned items in pages; each page's continuation token is sent with the
        // next call, starting from null for the first page.
        do {
            Bundle owned;
            try { owned = service.getPurchases( API_VERSION, context.getPackageName(), ITEM_TYPE, continuationToken ); }
            catch ( RemoteException e ) { throw new IabException( -1001, "Remote exception while refreshing inventory.", e ); }
            // A non-zero code on any page aborts the whole query with that code, and purchases
            // read from earlier pages are dropped with inv.
            int response = owned.getInt( "RESPONSE_CODE" );
            if ( response != 0 )
                throw new IabException( response, "Error refreshing inventory (querying owned items)." );
            ArrayList<String> data = owned.getStringArrayList( "INAPP_PURCHASE_DATA_LIST" );
            ArrayList<String> signatures = owned.getStringArrayList( "INAPP_DATA_SIGNATURE_LIST" );
            // The data and signature lists are read pairwise by index, and a JSON error in any
            // entry fails the whole query with -1002.
            for ( int i = 0; i < data.size(); i++ ) {
                try { inv.addPurchase( new Purchase( data.get( i ), signatures.get( i ) ) ); }
                catch ( JSONException e ) { throw new IabException( -1002, "Error parsing JSON response.", e ); }
            }
            // A null or empty token ends the loop. Example: the first call with null returns token
            // T, the second call with T returns none, and inv then holds both pages' purchases.
            continuationToken = owned.getString( "INAPP_CONTINUATION_TOKEN" );
        } while ( !TextUtils.isEmpty( continuationToken ) );
        return inv;
    }

    /** Consumes the purchase at the store, by its token. */
    public void consume ( Purchase purchase ) throws IabException {
        int response;
        // The store identifies the purchase by its token alone; a Purchase parsed without a
        // purchaseToken field carries an empty token.
        try { response = service.consumePurchase( API_VERSION, context.getPackageName(), purchase.getToken() ); }
        catch ( RemoteException e ) { throw new IabException( -1001, "Remote exception while consuming.", e ); }
        // Any non-zero store code is thrown as an IabException carrying that code, so callers see
        // the store's own reason.
        if ( response != 0 )
            throw new IabException( response, "Error consuming sku " + purchase.getSku() );
        logDebug( "Successfully consumed sku: " + purchase.getSku() );
    }

    /** Asks the store for a buy intent and starts its purchase screen for a result. */
    public void launchPurchaseFlow ( Activity activity, String sku, int requestCode,
            PurchaseFinishedListener listener, String payload ) throws AsyncInProgressException {
        // Flagged before the service call, so a second launch while this one waits for its
        // activity result throws AsyncInProgressException.
        flagStartAsync( "launchPurchaseFlow" );
        IabResult failure;
        try {
            Bundle buyIntent = service.getBuyIntent( API_VERSION, context.getPackageName(), sku, ITEM_TYPE, payload );
            int response = buyIntent.getInt( "RESPONSE_CODE" );
            if ( response == 0 ) {
                // Stored before the store's screen starts, so handleActivityResult can match the
                // answer whenever it arrives.
                purchaseRequestCode = requestCode;
                purchaseListener = listener;
                PendingIntent pendingIntent = buyIntent.getParcelable( "BUY_INTENT" );
                // Sends the store's PendingIntent with an empty fill-in intent and no flag
                // changes; the answer comes back through the activity's onActivityResult under
                // requestCode.
                activity.startIntentSenderForResult( pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0 );
                return;
            }
            failure = new IabResult( response, "Unable to buy item" );
        } catch ( RemoteException | IntentSender.SendIntentException e ) {
            // -1004 marks a failure to get or send the buy intent, whether the remote call or the
            // intent sender failed.
            failure = new IabResult( -1004, "Failed to send intent: " + e );
        }
        // Ending the operation before calling the listener lets the listener start a new operation
        // at once.
        flagEndAsync();
        listener.onIabPurchaseFinished( failure, null );
    }

    /** Reads the purchase screen's answer; false for another request code. */
    public boolean handleActivityResult ( int requestCode, int resultCode, Intent data ) {
        // Results for other request codes are left to the caller's other handlers.
        if ( requestCode != purchaseRequestCode ) return false;
        PurchaseFinishedListener listener = purchaseListener;
        // No purchase flow is waiting for this answer.
        if ( listener == null ) return true;
        // Cleared and unflagged before the listener runs, so a repeated answer for the same code
        // hits the null check above, and the listener may start a new purchase.
        purchaseListener = null;
        flagEndAsync();

        // A cancel wins even when data carries a response code.
        if ( resultCode == Activity.RESULT_CANCELED ) {
            listener.onIabPurchaseFinished( new IabResult( -1005, "User canceled." ), null );
            return true;
        }
        // No data counts as -1002; data without RESPONSE_CODE counts as 0, so only resultCode
        // decides then.
        int response = data == null ? -1002 : data.getIntExtra( "RESPONSE_CODE", 0 );
        if ( resultCode != Activity.RESULT_OK || response != 0 ) {
            // Example: RESULT_OK with RESPONSE_CODE 7 reports 7; a result code other than OK or
            // CANCELED with RESPONSE_CODE 0 reports -1006.
            listener.onIabPurchaseFinished( new IabResult( response != 0 ? response : -1006, "Problem purchasing item." ), null );
            return true;
        }
        String purchaseData = data.getStringExtra( "INAPP_PURCHASE_DATA" );
        Purchase purchase = null;
        // Missing purchase data and unparsable JSON both end as -1002 below; the JSON error is
        // only logged.
        if ( purchaseData != null )
            try { purchase = new Purchase( purchaseData, data.getStringExtra( "INAPP_DATA_SIGNATURE" ) ); }
            catch ( JSONException e ) { Log.e( LOG_TAG, "Failed to parse purchase data.", e ); }
        if ( purchase == null )
            listener.onIabPurchaseFinished( new IabResult( -1002, "Failed to parse purchase data." ), null );
        else
            listener.onIabPurchaseFinished( new IabResult( 0, "Success" ), purchase );
        return true;
    }

    /** Unbinds from the store. */
    public void dispose () {
        // Set first, so a binder that arrives after this is dropped by onServiceConnected.
        disposed = true;
        // Unbinding only when a connection exists lets dispose run before startSetup, or run
        // twice.
        if ( serviceConnection != null )
            context.unbindService( serviceConnection );
        serviceConnection = null;
        service = null;
        purchaseListener = null;
    }
}
