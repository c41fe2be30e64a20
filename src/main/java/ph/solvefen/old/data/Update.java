package ph.solvefen.old.data;

import android.content.Context;

import java.io.File;

import ph.lorronia.Settings;

public class Update {
    // Copies the settings of the old preference file into the current settings once
    public static void check(Context context){
        if(!Settings.isUpdated(context)){
            // With no old file there is nothing to copy, so only the done flag is set.
            if(!checkExistPreference(context)){
                Settings.completeUpdate(context);
            }else{
                Settings.setPass(context,OldSettings.getPass(context));
                Settings.setNotify(context,OldSettings.checkNotify(context));
                Settings.setRingtone(context,OldSettings.checkSound(context));
                Settings.setVibration(context,OldSettings.checkVibration(context));
                Settings.setTitle(context,OldSettings.getTitle(context));
                Settings.setContent(context,OldSettings.getContent(context));
                Settings.setHideIcon(context,OldSettings.checkHideIcon(context));
                // This comes last so that an exception during the copy leaves the update to be
                // retried on the next call.
                Settings.completeUpdate(context);
            }
        }
    }

    public static boolean checkExistPreference(Context context){
        // The path is built by hand in the app's data folder and must match OldPreference.MyPREFERENCES plus ".xml".
        File preferences_file = new File(context.getApplicationInfo().dataDir+"/shared_prefs/MyPre_01.xml");
        return preferences_file.exists();
    }
}
