package ph.renbera;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import ph.eltavik.Main;

public class Function {
	public static String getString(Context context,int stringid){
		return context.getResources().getString(stringid);
	}
	public static void toastString(Context context, int stringid){
		String str=context.getResources().getString(stringid);
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}
	public static void toastString(Context context,String text){
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	public static void toastString(Context context, int stringid1,String text,int stringid2){
		String str1=context.getResources().getString(stringid1);
		String str2=context.getResources().getString(stringid2);
		String str=str1+text+str2;
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}
	
	public static boolean ContactExists(Context context, String number) {
	    /// number is the phone number
		if(number==null || number.compareTo("")==0)
			return false;
	    Uri lookupUri = Uri.withAppendedPath(
	            ContactsContract.PhoneLookup.CONTENT_FILTER_URI, 
	            Uri.encode(number));
	    String[] mPhoneNumberProjection = { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME };
	    Cursor cur = context.getContentResolver().query(
	            lookupUri,mPhoneNumberProjection, null, null, null);
	    try {
	        if (cur.moveToFirst()) {
	            return true;
	        }
	    } finally {
	        if (cur != null)
	            cur.close();
	    }
	    return false;
	}
	public static void hideIcon(Context context,boolean hide){
		if(hide){
			PackageManager p = context.getPackageManager();
			ComponentName componentName = new ComponentName(context,Main.class);
			p.setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
		}else{
			PackageManager p = context.getPackageManager();
			ComponentName componentName = new ComponentName(context,Main.class);
			p.setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
		}
		
	}
	/**
	 *  register check
	 * @return 0 if ok.
	 */
	public static int RegisterCheck(Context context,String pass,String repass,int no_passcode,int no_match){
		int error=0;
		if(pass==null || pass.compareTo("")==0)
			error=no_passcode;
		else if(pass.compareTo(repass)!=0)
			error=no_match;
		return error;
	}
	public static boolean isMyServiceRunning(Context context,Class<?> serviceClass) {
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (serviceClass.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
	
	public static void hideKeyboard(Context context){
		try{
			InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
		}catch(Exception e1){}
	}
}
