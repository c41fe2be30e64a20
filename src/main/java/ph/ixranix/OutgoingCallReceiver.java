package ph.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ph.eltavik.Main;
import ph.lorronia.Settings;
import ph.renbera.Function;

/**
 * Dialling the passcode drops the call and opens Main straight to the contact list, even while
 * its icon is hidden. Any other number is left alone.
 */
public class OutgoingCallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String number = getResultData();
		if (number == null)
			number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		if (number == null || !Settings.checkPass(context, number))
			return;
		Log.d("outgoing call", "passcode");
		setResultData(null);
		Function.hideIcon(context, false);
		Intent open = new Intent(context, Main.class);
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		open.putExtra(Main.NO_LOGIN, true);
		context.startActivity(open);
	}
}
