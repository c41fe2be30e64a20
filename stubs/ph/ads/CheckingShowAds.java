// Stand-in for the ad service: see README. With no ad service no interstitial is due.
package ph.ads;

import android.content.Context;

public class CheckingShowAds {
	public static boolean checkAds(Context context) {
		return false;
	}
}
