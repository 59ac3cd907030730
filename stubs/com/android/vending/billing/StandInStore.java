// Billing stand-in for the device's store: billing is supported and nothing is owned (unpaid).
// Its buy intent opens the store's purchase screen, which is the host's part. Only a test's own
// call to addOwnedPurchase gives it an owned purchase; consuming removes it.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInStore extends IInAppBillingService.Stub {
	public static final String PURCHASE_ACTION = "com.android.vending.billing.PURCHASE";
	private final Context context;
	// Owned purchases: token -> {purchase data, signature}.
	private final Map<String, String[]> owned = new LinkedHashMap<>();

	public StandInStore(Context context) {
		this.context = context;
	}

	public synchronized void addOwnedPurchase(String purchaseToken, String purchaseData, String signature) {
		owned.put(purchaseToken, new String[] { purchaseData, signature });
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		// Only the "inapp" type counts as supported here; a subscriptions type gets 3, unlike the
		// real store.
		return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent intent = new Intent(PURCHASE_ACTION)
			.putExtra("packageName", packageName)
			.putExtra("sku", sku)
			.putExtra("developerPayload", developerPayload);
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		// Ignores the type and the continuation token, and leaves out the item list and
		// continuation token that the real store returns.
		ArrayList<String> data = new ArrayList<>();
		ArrayList<String> signatures = new ArrayList<>();
		for (String[] purchase : owned.values()) {
			data.add(purchase[0]);
			signatures.add(purchase[1]);
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		// 8: the item is not owned.
		return owned.remove(purchaseToken) != null ? 0 : 8;
	}
}
