// Stand-in for the app store's in-app billing helper: see README. Not the store's code.
package com.android.vending.billing.util;

/**
 * A purchase of one SKU, with the developer payload sent when it was bought.
 */
public class Purchase {
	String mSku;
	String mDeveloperPayload;

	public Purchase(String sku, String developerPayload) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
