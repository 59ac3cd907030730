/*
 * Holds owned purchases keyed by SKU, filled page by page by BillingHelper.queryInventory.
 */
package com.zalberia.utils.GooglePlay.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned purchases, by SKU.
 */
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /** The owned purchase of that SKU, or null. */
    public Purchase getPurchase ( String sku ) { return purchases.get( sku ); }

    /**
     * A later purchase of the same SKU replaces the earlier one.
     */
    void addPurchase ( Purchase p ) { purchases.put( p.getSku(), p ); }
}
