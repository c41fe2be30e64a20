package ph.asynctask;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;

import ph.eltavik.R;
import ph.lorronia.SmsData;
import ph.object.Contact;
import ph.object.Sms;
import ph.renbera.Function;

/**
 * Writes a copy of a contact's SMS, or of one SMS, into the phone's SMS store: received ones to
 * the inbox, the others to sent. The app's own store is left as it is.
 */
public class RestoreSMS extends AsyncTask<Void, Void, Void> {
	private static final Uri INBOX = Uri.parse("content://sms/inbox");
	private static final Uri SENT = Uri.parse("content://sms/sent");

	private Context context;
	private Contact contact;
	private Sms sms;

	public RestoreSMS(Context context, Contact contact) {
		this.context = context.getApplicationContext();
		this.contact = contact;
	}

	public RestoreSMS(Context context, Sms sms) {
		this.context = context.getApplicationContext();
		this.sms = sms;
	}

	@Override
	protected Void doInBackground(Void... params) {
		ArrayList<Sms> arr = new ArrayList<Sms>();
		if (contact != null)
			arr = SmsData.getAllListOfPhone(context, contact.getPhone());
		else if (!sms.isMore())
			arr.add(sms);

		for (Sms obj : arr) {
			ContentValues values = new ContentValues();
			values.put("address", obj.getPhone());
			values.put("body", obj.getContent());
			values.put("date", obj.getDate());
			values.put("read", obj.getRead());
			context.getContentResolver().insert(obj.getSend() == 0 ? INBOX : SENT, values);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		Function.toastString(context, R.string.restore_done);
	}
}
