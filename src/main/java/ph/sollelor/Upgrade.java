package ph.sollelor;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * The developer payload of the premium purchase: the MD5, in hex, of the device's ANDROID_ID.
 */
public class Upgrade {
	public static String getMD5ID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(id).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception ex) {
			return "";
		}
	}

	public static boolean checkMD5ID(Context context, String payload) {
		return getMD5ID(context).equals(payload);
	}
}
