/*
 * Reads settings kept as strings in the private SharedPreferences file MyPre_01 and turns them
 * into typed values with fallbacks. Each OldSettings getter calls OldPreference.read with a key
 * and a default. A flag counts as on only when its stored string is exactly "1". OldPreference
 * opens that one file on every call and commits each write synchronously. Update.check reads these
 * getters once to copy the values into Settings.
 */
package ph.solvefen.old.data;

import android.content.Context;
import android.content.SharedPreferences;

import ph.renbera.Function;
import ph.eltavik.R;

public class OldSettings {
    public static String getPass(Context context){
        // Returns "9999" when no pass key is stored.
        return OldPreference.read(context, "pass", "9999");
    }
    public static Boolean checkNotify(Context context){
        // compareTo("1") == 0 needs an exact match, so a stored "0", "true" or "" gives false. A
        // missing key falls back to "1" and gives true.
        return OldPreference.read(context, "notify", "1").compareTo("1") == 0;
    }
    public static Boolean checkSound(Context context){
        return OldPreference.read(context, "sound", "1").compareTo("1") == 0;
    }
    public static Boolean checkVibration(Context context){
        return OldPreference.read(context, "vibration", "1").compareTo("1") == 0;
    }
    public static String getTitle(Context context){
        return OldPreference.read(context, "title", Function.getString(context, R.string.setting_title));
    }
    public static String getContent(Context context){
        return OldPreference.read(context, "content", Function.getString(context, R.string.setting_content));
    }
    public static Boolean checkHideIcon(Context context){
        // Unlike the other flags, hide_icon defaults to "0", so a missing key means the icon is
        // not hidden.
        return OldPreference.read(context, "hide_icon", "0").compareTo("1") == 0;
    }

    public static class OldPreference {
        /**
         * Update.checkExistPreference hardcodes this same name as MyPre_01.xml, so both must
         * change together.
         */
        private static String MyPREFERENCES = "MyPre_01";

        public static void save(Context context, String key, int data){
            SharedPreferences sharedpreferences;
            sharedpreferences = context.getSharedPreferences( MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt(key, data);
            // commit writes synchronously before returning, so a read made right after sees the
            // new value.
            editor.commit();
        }

        public static void save(Context context, String key, String data){
            SharedPreferences sharedpreferences;
            sharedpreferences = context.getSharedPreferences( MyPREFERENCES, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(key, data);
            editor.commit();
        }

        public static void save(Context context, String key, boolean data){
            SharedPreferences sharedpreferences;
            sharedpreferences = context.getSharedPreferences( MyPREFERENCES, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean(key, data);
            editor.commit();
        }

        public static String read(Context context, String key, String defValue){
            SharedPreferences sharedpreferences = context.getSharedPreferences( MyPREFERENCES, context.MODE_PRIVATE);
            // If the key was written by the int or boolean save overload, getString throws
            // ClassCastException rather than returning defValue.
            return sharedpreferences.getString(key, defValue);
        }

        public static int read(Context context, String key, int defValue){
            SharedPreferences sharedpreferences = context.getSharedPreferences( MyPREFERENCES, context.MODE_PRIVATE);
            return sharedpreferences.getInt(key, defValue);
        }

        public static boolean read(Context context, String key, boolean defValue){
            SharedPreferences sharedpreferences = context.getSharedPreferences( MyPREFERENCES, context.MODE_PRIVATE);
            return sharedpreferences.getBoolean(key, defValue);
        }

        public static void remove(Context context, String key){
            SharedPreferences sharedpreferences;
            sharedpreferences = context.getSharedPreferences( MyPREFERENCES, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.remove(key);
            editor.commit();
        }

        public static void removeAll(Context context){
            SharedPreferences sharedpreferences;
            sharedpreferences = context.getSharedPreferences( MyPREFERENCES, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            // Clears every key in MyPre_01 only; other preference files are untouched.
            editor.clear();
            editor.commit();
        }
    }

}
