package ph.lorronia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file, read and written by Settings. It is not MyPre_01, which holds
 * the old settings that Update copies once.
 */
public class MyPreference {
	private static String PREFERENCES = "Settings";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void save(Context context, String key, String data) {
		get(context).edit().putString(key, data).commit();
	}

	public static void save(Context context, String key, boolean data) {
		get(context).edit().putBoolean(key, data).commit();
	}

	public static String read(Context context, String key, String defValue) {
		return get(context).getString(key, defValue);
	}

	public static boolean read(Context context, String key, boolean defValue) {
		return get(context).getBoolean(key, defValue);
	}

	public static void remove(Context context, String key) {
		get(context).edit().remove(key).commit();
	}
}
