// Stand-in for the app store's in-app billing helper: see README. Not the store's code.
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases that the user owns, by SKU.
 */
public class Inventory {
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
