/*
 * Runs the in-app purchase flow against StandInStore, which Robolectric hands back for every
 * bindService, and reads the callback scripts. Each test starts with iap.init and waits for its
 * inventory log line, because the query runs on another thread. The After method disposes billing
 * so that no binding leaks into the next test.
 */
package com.zalberia.utils.GooglePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.StandInStore;
import com.zalberia.utils.AppTestBase;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class IapTest extends AppTestBase {
	/**
	 * Purchases are reported as orderId|purchaseTime|productId|developerPayload|purchaseToken, so
	 * GEM becomes A1|1500|gem|p|t1.
	 */
	static final String GEM = "{\"orderId\":\"A1\",\"productId\":\"gem\",\"purchaseTime\":1500,\"developerPayload\":\"p\",\"purchaseToken\":\"t1\"}";
	static final String SWORD = "{\"orderId\":\"B2\",\"productId\":\"sword\",\"purchaseTime\":1600,\"developerPayload\":\"\",\"purchaseToken\":\"t2\"}";

	/** Plays the device's store: every bindService reaches the stand-in store. */
	StandInStore installStore() {
		StandInStore store = new StandInStore(activity);
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
			new ComponentName("com.android.vending", "StandInStore"), store);
		return store;
	}

	static int ownedCount(StandInStore store) {
		// Reads the first page of owned items straight from the store, bypassing the helper.
		return store.getPurchases(3, "com.zalberia.utils", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").size();
	}

	@After
	public void disposeBilling() {
		iap.disposeBilling();
	}

	@Test
	public void initReportsOwnedListedItemsOnly() throws Exception {
		StandInStore store = installStore();
		store.addOwnedPurchase("t1", GEM, "sig");
		store.addOwnedPurchase("t2", SWORD, "sig");
		// The SKU list is separated by |; SWORD is owned but not listed, so only gem is reported.
		iap.init("cb", "gem|coin");
		awaitLog(iap.LOG_TAG, "Query inventory finished.");
		assertEquals(Arrays.asList("cb('','A1|1500|gem|p|t1')"), scripts());
	}

	@Test
	public void buyThenFinishConsumesAtStore() throws Exception {
		StandInStore store = installStore();
		iap.init("cb", "gem|coin");
		awaitLog(iap.LOG_TAG, "Query inventory finished.");
		// With nothing owned, init sends no script.
		assertTrue(scripts().isEmpty());

		iap.buyRequest("gem", "p");
		ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
		// The buy flow started an intent sender under iap.RC_REQUEST, which handleActivityResult
		// then matches.
		assertEquals(iap.RC_REQUEST, request.requestCode);
		request.send();
		assertEquals(StandInStore.PURCHASE_ACTION, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
		// Added before the answer, so the later consume finds token t1 at the store.
		store.addOwnedPurchase("t1", GEM, "sig");
		shadowOf(activity).callOnActivityResult(iap.RC_REQUEST, OK,
			new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", GEM).putExtra("INAPP_DATA_SIGNATURE", "sig"));
		assertEquals(Arrays.asList("cb('','A1|1500|gem|p|t1')"), scripts());

		// Transactions are finished by order id; consumption runs off the UI thread, hence the
		// wait.
		iap.finishTrans("A1");
		awaitLog(iap.LOG_TAG, "Consumption finished.");
		// Consumed at the store, so nothing stays owned.
		assertEquals(0, ownedCount(store));
	}

	@Test
	public void canceledPurchaseReportsNothing() throws Exception {
		installStore();
		iap.init("cb", "gem");
		awaitLog(iap.LOG_TAG, "Query inventory finished.");
		iap.buyRequest("gem", "p");
		shadowOf(activity).callOnActivityResult(iap.RC_REQUEST, CANCELED, null);
		// A cancel produces no script.
		assertTrue(scripts().isEmpty());
		// The progress dialog is dismissed and no error dialog follows.
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
	}

	@Test
	public void initWithoutStoreFailsAndBuyIsRefused() {
		// No store is installed here, so setup fails with response 3.
		iap.init("cb", "gem");
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Initialize GooglePay failed: Billing service unavailable on device. (response: 3)",
			shadowOf(dialog).getMessage().toString());
		iap.buyRequest("gem", "p");
		// A buy before a successful setup is refused through the callback, with an error and empty
		// data.
		assertEquals(Arrays.asList("cb('Uninitialized GooglePay！','')"), scripts());
	}
}
