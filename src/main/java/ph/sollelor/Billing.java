package ph.sollelor;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;

import ph.renbera.Function;
import ph.eltavik.R;

/**
 * Wraps in-app billing for the single premium SKU. Setup and the inventory query both run
 * asynchronously, and mHelper is static, so every instance shares and disposes the same helper.
 */
public class Billing {
	// SKU of the premium upgrade (non-consumable)
	static final String SKU_PREMIUM = "hidems_premium";

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;
	// Debug tag, for logging
	static final String TAG = "Billing";
	// The helper object
	public static IabHelper mHelper;

	// Does the user have the premium upgrade?
	public boolean mIsPremium = false;
	/**
	 * The inventory listener sets this on every exit path, so it means "query done", not "user is
	 * premium". It stays false if setup fails, because the query never starts.
	 */
	public boolean finishLoading = false;
	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	public boolean isShowBillingDialog = false;
	ActionBarActivity context;
	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) {
				finishLoading = true;
				return;
			}

			// Is it a failure?
			if (result.isFailure()) {
				finishLoading = true;

				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			/*
			 * Check for items we own. Notice that for each purchase, we check
			 * the developer payload to see if it's correct! See
			 * verifyDeveloperPayload().
			 */

			// Do we have the premium upgrade?
			Purchase premiumPurchase = inventory.getPurchase(SKU_PREMIUM);
			// Owning the SKU is not enough: the purchase's payload must also pass
			// verifyDeveloperPayload, or the user stays non-premium.
			mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
			finishLoading = true;

			// Rebuilds the options menu so that menu items depending on mIsPremium reflect the new
			// state.
			context.supportInvalidateOptionsMenu();
			Log.d("PRO", "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));

			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};

	// Callback for when a purchase is finished
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) {
				return;
			}

			if (result.isFailure()) {
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				return;
			}

			Log.d(TAG, "Purchase successful.");

			// Only the premium SKU changes state; a verified purchase of any other SKU is accepted
			// without effect.
			if (purchase.getSku().equals(SKU_PREMIUM)) {
				Log.d(TAG, "Purchase is premium upgrade. Congratulating user.");
				alert(Function.getString(context, R.string.upgrade_thanh_cong));
				mIsPremium = true;
			}

		}
	};

	public Billing(ActionBarActivity context) {
		this.context = context;
		Log.d(TAG, "Creating IAB helper.");
		mHelper = new IabHelper(context, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);

		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				// On failure no inventory query is started, so finishLoading never becomes true.
				if (!result.isSuccess()) {
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null) {
					return;
				}

				Log.d(TAG, "Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(mGotInventoryListener);

			}
		});
	}

	/**
	 * The payload sent in showBillingDialog comes from Upgrade.getMD5ID, and here it must pass
	 * Upgrade.checkMD5ID for the same context.
	 */
	public boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		Log.d("payload result", payload);

		return Upgrade.checkMD5ID(context, payload);
	}

	/**
	 * Nulling mHelper is what makes pending callbacks return early, since each one checks for null
	 * first.
	 */
	public void destroyBilling() {
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

	/**
	 * Returns true only when a helper exists and it did not consume the result. It returns false
	 * both when there is no helper and when the helper handled the result.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		boolean ret = false;
		if (mHelper == null) {
			ret = false;
		} else if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			ret = true;
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
		return ret;
	}

	public void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(context);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		context.supportInvalidateOptionsMenu();
		bld.create().show();
	}

	public void showBillingDialog() {
		
		String payload=Upgrade.getMD5ID(context);
		Log.d("payload",payload);
		// Set before the flow is launched, so it stays true even if the launch throws.
		isShowBillingDialog = true;
		try{
		mHelper.launchPurchaseFlow(context, SKU_PREMIUM, RC_REQUEST, mPurchaseFinishedListener, payload);
		}catch(Exception ex){}
	}
}
