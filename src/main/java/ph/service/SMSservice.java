package ph.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsMessage;
import android.util.Log;

import ph.eltavik.Main;
import ph.eltavik.R;
import ph.lorronia.ContactData;
import ph.lorronia.Settings;
import ph.lorronia.SmsData;
import ph.object.Contact;
import ph.object.Sms;

/**
 * While it runs, takes each incoming SMS from a stored contact: stores it unread, keeps it from
 * the phone's inbox and notifies as the settings say. SMS from anyone else pass untouched.
 */
public class SMSservice extends Service {
	private static final String TAG = "SMSservice";
	private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	private static final int NOTIFY_ID = 1;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle data = intent.getExtras();
			if (data == null || data.get("pdus") == null)
				return;
			// The parts of one long SMS arrive together, so they are joined into one message.
			Object[] pdus = (Object[]) data.get("pdus");
			String sender = null;
			StringBuilder content = new StringBuilder();
			for (Object pdu : pdus) {
				SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdu);
				sender = msg.getOriginatingAddress();
				content.append(msg.getMessageBody());
			}

			Contact contact = ContactData.check(context, sender);
			if (contact == null)
				return;
			Log.d(TAG, "keep sms of " + contact.getPhone());
			SmsData.addReceiveSMS(context, new Sms(contact.getName(), contact.getPhone(), content.toString(), System.currentTimeMillis(), 0, 0));
			abortBroadcast();
			context.sendBroadcast(new Intent("REFRESH"));
			if (Settings.checkNotify(context))
				notify(context);
		}

		private void notify(Context context) {
			int defaults = 0;
			if (Settings.checkRingtone(context))
				defaults |= NotificationCompat.DEFAULT_SOUND;
			if (Settings.checkVibration(context))
				defaults |= NotificationCompat.DEFAULT_VIBRATE;
			PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, Main.class), 0);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.setting_icon)
					.setContentTitle(Settings.getTitle(context))
					.setContentText(Settings.getContent(context))
					.setDefaults(defaults)
					.setContentIntent(open)
					.setAutoCancel(true);
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.notify(NOTIFY_ID, builder.build());
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(SMS_RECEIVED);
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
