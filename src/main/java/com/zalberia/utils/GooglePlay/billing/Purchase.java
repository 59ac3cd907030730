/*
 * Parses one purchase's JSON into immutable fields at construction, and throws JSONException for
 * text that is not a JSON object.
 */
package com.zalberia.utils.GooglePlay.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the store's purchase data (JSON) and kept with its signature.
 */
public class Purchase {
    final String orderId;
    final String sku;
    final long purchaseTime;
    final String developerPayload;
    final String token;
    final String signature;

    public Purchase ( String jsonPurchaseInfo, String signature ) throws JSONException {
        JSONObject o = new JSONObject( jsonPurchaseInfo );
        // A missing order id stays null, which notifyPurchased relies on.
        orderId = o.optString( "orderId", null );
        // Missing fields here read as empty strings, or 0 for purchaseTime, rather than null.
        sku = o.optString( "productId" );
        purchaseTime = o.optLong( "purchaseTime" );
        developerPayload = o.optString( "developerPayload" );
        token = o.optString( "purchaseToken" );
        // The signature is stored as given, possibly null, and is not checked here.
        this.signature = signature;
    }

    public String getOrderId () { return orderId; }
    public String getSku () { return sku; }
    public long getPurchaseTime () { return purchaseTime; }
    public String getDeveloperPayload () { return developerPayload; }
    public String getToken () { return token; }
}
