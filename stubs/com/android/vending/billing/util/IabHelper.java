// Stand-in for the app store's in-app billing helper: see README. Not the store's code.
// There is no store here: setup succeeds, the purchase screen answers unpaid, and the inventory
// holds only what a test placed with placePurchase.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	static final String TAG = "IabHelper";

	/** What the user owns. Only a test's own call to placePurchase adds to it. */
	static Inventory sInventory = new Inventory();

	boolean mDebugLog = false;
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public static void placePurchase(Purchase purchase) {
		sInventory.mPurchaseMap.put(purchase.getSku(), purchase);
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), sInventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String extraData) {
		if (mDebugLog)
			Log.d(TAG, "Purchase screen for " + sku);
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku).putExtra("payload", extraData), requestCode);
	}

	/** Takes only the result of the purchase screen, and answers it unpaid. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null)
			return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid."), null);
		return true;
	}

	public void dispose() {
		mPurchaseListener = null;
	}
}
