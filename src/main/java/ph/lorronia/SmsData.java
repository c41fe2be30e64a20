package ph.lorronia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import ph.object.Contact;
import ph.object.Sms;

/**
 * Rows in the send column move from 2 (sending) to 1 (confirmed); received rows use 0. ContactData
 * counts unread rows with send=0.
 */
public class SmsData {
	private static final String TAG = "SmsData";
	public static SQLiteDatabase db;

	public static void open(Context context) {
		db = MyDatabase.open(context);
	}

	public static void close() {
		db.close();
	}

	public static void addSendSMS(Context context, Sms obj) {
		open(context);

		ContentValues values = new ContentValues();
		values.put(MyDatabase.COL_NAME, obj.getName());
		values.put(MyDatabase.COL_PHONE, obj.getPhone());
		values.put(MyDatabase.COL_CONTENT, obj.getContent());
		values.put(MyDatabase.COL_DATE, obj.getDate());
		values.put(MyDatabase.COL_READ, 0);
		// 2 = sending, not yet confirmed
		values.put(MyDatabase.COL_SEND, 2);

		db.insert(MyDatabase.TAB_SMS, null, values);
		close();
		Log.d(TAG, "add send sms");

	}

	/**
	 * Matches on the exact date value, so every row with that date gets send=1, not just the one
	 * just sent.
	 */
	public static void confirmSendSMS(Context context, long date) {
		open(context);

		String where = MyDatabase.COL_DATE + "=" + date;
		ContentValues values = new ContentValues();
		values.put(MyDatabase.COL_SEND, 1);
		db.update(MyDatabase.TAB_SMS, values, where, null);

		close();
		Log.d(TAG, "confirm send SMS");

	}

	public static void addReceiveSMS(Context context, Sms obj) {
		open(context);

		ContentValues values = new ContentValues();
		values.put(MyDatabase.COL_NAME, obj.getName());
		values.put(MyDatabase.COL_PHONE, obj.getPhone());
		values.put(MyDatabase.COL_CONTENT, obj.getContent());
		values.put(MyDatabase.COL_DATE, obj.getDate());
		values.put(MyDatabase.COL_READ, 0);
		values.put(MyDatabase.COL_SEND, 0);

		db.insert(MyDatabase.TAB_SMS, null, values);
		close();
		Log.d(TAG, "add receive sms");

	}

	public static void readSMS(Context context, String phone) {
		open(context);

		// Touches only unread rows for this phone, so calling it again changes nothing.
		String where = MyDatabase.COL_PHONE + "=? and " + MyDatabase.COL_READ + "=0";
		ContentValues values = new ContentValues();
		values.put(MyDatabase.COL_READ, 1);
		db.update(MyDatabase.TAB_SMS, values, where, new String[] { String.valueOf(phone) });

		close();
		Log.d(TAG, "read SMS");

	}

	public static void delete(Context context, Sms obj) {
		open(context);

		String where = MyDatabase.COL_ID + "=" + obj.getId();
		Log.d(TAG, "delete " + where);
		db.delete(MyDatabase.TAB_SMS, where, null);

		close();
		Log.d(TAG, "delete ");
	}

	/**
	 * Removes every message stored under the contact's phone. The contact row itself is kept.
	 */
	public static void deleteSmsOfPhone(Context context, Contact obj) {
		open(context);

		String where = MyDatabase.COL_PHONE + "=?";
		Log.d(TAG, "delete " + where);
		db.delete(MyDatabase.TAB_SMS, where, new String[] { String.valueOf(obj.getPhone()) });

		close();
		Log.d(TAG, "delete ");
	}

	/**
	 * No order and no limit, so rows come back in whatever order the query returns them.
	 */
	public static ArrayList<Sms> getAllListOfPhone(Context context, String phone) {
		ArrayList<Sms> arr = new ArrayList<Sms>();
		open(context);

		String where = MyDatabase.COL_PHONE + "=?";

		String[] column = new String[] { MyDatabase.COL_ID, MyDatabase.COL_NAME, MyDatabase.COL_PHONE, MyDatabase.COL_CONTENT,
				MyDatabase.COL_DATE, MyDatabase.COL_READ, MyDatabase.COL_SEND };

		Cursor cursor = db.query(MyDatabase.TAB_SMS, column, where, new String[] { String.valueOf(phone) }, null, null, null);
		while (cursor.moveToNext()) {
			Sms obj = new Sms(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getLong(4),
					cursor.getInt(5), cursor.getInt(6));
			arr.add(obj);

		}
		cursor.close();
		close();
		Log.d(TAG, "get list");
		return arr;
	}

	public static ArrayList<Sms> getListOfPhone(Context context, String phone) {
		ArrayList<Sms> arr = new ArrayList<Sms>();
		open(context);

		String where = MyDatabase.COL_PHONE + "=?";
		// Takes the newest 100 by id. For example, ids 151 to 250 are read starting at 250.
		String orderBy = MyDatabase.COL_ID + " DESC limit 100";

		String[] column = new String[] { MyDatabase.COL_ID, MyDatabase.COL_NAME, MyDatabase.COL_PHONE, MyDatabase.COL_CONTENT,
				MyDatabase.COL_DATE, MyDatabase.COL_READ, MyDatabase.COL_SEND };

		Cursor cursor = db.query(MyDatabase.TAB_SMS, column, where, new String[] { String.valueOf(phone) }, null, null, orderBy);
		while (cursor.moveToNext()) {
			Sms obj = new Sms(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getLong(4),
					cursor.getInt(5), cursor.getInt(6));
			// Inserting at index 0 reverses the descending read into oldest-first order, so 151
			// first and 250 last.
			arr.add(0, obj);

		}

		// Exactly 100 rows counts as "more exist", so a phone with exactly 100 messages also gets
		// the marker. The list then holds 101 items, with the marker at index 0.
		if (arr.size() == 100) {
			arr.add(0, new Sms(true)); // marker: more older messages exist
		}

		cursor.close();
		close();
		Log.d(TAG, "get list");
		return arr;
	}

}
