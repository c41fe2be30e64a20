package ph.lorronia;

import android.content.Context;

import ph.renbera.Function;
import ph.eltavik.R;

/**
 * Typed accessors over MyPreference keys. Each default is supplied at read time, so removing a key
 * restores its default.
 */
public class Settings {
	private static String TAG_UPDATE = "updated";
	private static String TAG_PASS = "pass";
	private static String TAG_NOTIFY = "notify";
	private static String TAG_RINGTONE = "ringtone";
	private static String TAG_VIBRATION = "vibration";
	private static String TAG_ICON = "icon";
	private static String TAG_TITLE = "title";
	private static String TAG_CONTENT = "content";

	private static String TAG_HIDE_ICON = "hideicon";

	public static boolean isUpdated(Context context) {
		return MyPreference.read(context, TAG_UPDATE, false);
	}

	public static void completeUpdate(Context context) {
		MyPreference.save(context, TAG_UPDATE, true);
	}

	public static boolean checkPass(Context context, String value) {
		// "-1" marks "no password set", and isFirstUse relies on it. The comparison ignores case,
		// and value must not be null.
		String current = MyPreference.read(context, TAG_PASS, "-1");
		return (current.compareToIgnoreCase(value) == 0);
	}

	public static String getPass(Context context) {
		return MyPreference.read(context, TAG_PASS, "-1");
	}

	public static void setPass(Context context, String value) {
		MyPreference.save(context, TAG_PASS, value);
	}

	/**
	 * True until setPass stores anything other than "-1". Storing "-1" makes this true again.
	 */
	public static boolean isFirstUse(Context context) {
		return MyPreference.read(context, TAG_PASS, "-1").compareTo("-1") == 0;
	}

	public static boolean checkNotify(Context context) {
		return MyPreference.read(context, TAG_NOTIFY, true);
	}

	public static void setNotify(Context context, boolean value) {
		MyPreference.save(context, TAG_NOTIFY, value);
	}

	public static boolean checkRingtone(Context context) {
		return MyPreference.read(context, TAG_RINGTONE, true);
	}

	public static void setRingtone(Context context, boolean value) {
		MyPreference.save(context, TAG_RINGTONE, value);
	}

	public static boolean checkVibration(Context context) {
		return MyPreference.read(context, TAG_VIBRATION, true);
	}

	public static void setVibration(Context context, boolean value) {
		MyPreference.save(context, TAG_VIBRATION, value);
	}

	public static String getIcon(Context context) {
		// The icon shares its default string, setting_title, with getTitle.
		return MyPreference.read(context, TAG_ICON, Function.getString(context, R.string.setting_title));
	}

	public static void setIcon(Context context, String value) {

		MyPreference.save(context, TAG_ICON, value);
	}

	public static String getTitle(Context context) {
		return MyPreference.read(context, TAG_TITLE, Function.getString(context, R.string.setting_title));
	}

	public static void setTitle(Context context, String value) {
		MyPreference.save(context, TAG_TITLE, value);
	}

	public static String getContent(Context context) {
		return MyPreference.read(context, TAG_CONTENT, Function.getString(context, R.string.setting_content));
	}

	public static void setContent(Context context, String value) {

		MyPreference.save(context, TAG_CONTENT, value);
	}

	public static boolean checkHideIcon(Context context) {
		return MyPreference.read(context, TAG_HIDE_ICON, false);
	}

	public static void setHideIcon(Context context, boolean val) {
		MyPreference.save(context, TAG_HIDE_ICON, val);
	}

	/**
	 * Removes only display and alert keys. The password, the update flag and the hide-icon flag
	 * survive a restore.
	 */
	public static void restoreDefault(Context context) {

		MyPreference.remove(context, TAG_CONTENT);
		MyPreference.remove(context, TAG_TITLE);
		MyPreference.remove(context, TAG_ICON);
		MyPreference.remove(context, TAG_NOTIFY);
		MyPreference.remove(context, TAG_RINGTONE);
		MyPreference.remove(context, TAG_VIBRATION);

	}
}
