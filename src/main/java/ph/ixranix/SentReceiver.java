package ph.ixranix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import ph.lorronia.SmsData;

public class SentReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("deliver sms", "receive");
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			Bundle data=intent.getExtras();
			Log.d("deliver sms", "result ok");
			if(data!=null){
				long date=data.getLong("date");
				SmsData.confirmSendSMS(context,date);
				Log.d("deliver sms", date+"");
				context.sendBroadcast(new Intent("REFRESH"));
			}									
			break;
		}

	}
}
