// Stand-in for the ad service: see README. It loads and shows no ad.
package ph.ads;

import android.app.Activity;
import android.view.View;

public class Admob {
	/** True only while an ad covers the app; with no ad service it stays false. */
	public boolean isShowAds = false;

	public Admob(Activity activity) {
	}

	public void loadBanner(View view) {
	}

	public void loadBannerinListview(View view) {
	}

	public void loadInterstitial() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
