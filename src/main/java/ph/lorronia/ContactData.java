package ph.lorronia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;

import ph.object.Contact;

/**
 * Each method opens a fresh connection into the static db and closes it before returning. db
 * therefore refers only to the connection of the call in progress.
 */
public class ContactData {
	private static final String TAG = "ContactData";
	public static SQLiteDatabase db;

	public static void open(Context context) {
		db = MyDatabase.open(context);
	}

	public static void close() {
		db.close();
	}

	public static void add(Context context, Contact obj) {
		open(context);

		ContentValues values = new ContentValues();
		values.put(MyDatabase.COL_NAME, obj.getName());
		values.put(MyDatabase.COL_PHONE, obj.getPhone());
		// The phone is the table's primary key, so adding a phone that already exists does not add
		// a second row.
		try {
			db.insert(MyDatabase.TAB_CONTACT, null, values);
		} catch (Exception ex) {
		}

		close();
		Log.d(TAG, "add ");
	}

	public static void delete(Context context, Contact obj) {
		open(context);

		// Matches by phone, the table's key, so only this contact is removed.
		String where = MyDatabase.COL_PHONE + "=?";
		Log.d("delete", where);
		db.delete(MyDatabase.TAB_CONTACT, where, new String[] { String.valueOf(obj.getPhone()) });

		close();
		Log.d(TAG, "delete ");
	}

	public static ArrayList<Contact> getAllList(Context context) {
		ArrayList<Contact> arr = new ArrayList<Contact>();
		open(context);

		Cursor cursor = db.query(MyDatabase.TAB_CONTACT, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex(MyDatabase.COL_NAME));
			String phone = cursor.getString(cursor.getColumnIndex(MyDatabase.COL_PHONE));

			// count of unread received messages from this phone
			Cursor c = db.rawQuery("select count(*) from " + MyDatabase.TAB_SMS + " where " + MyDatabase.COL_PHONE + "=? and "
					+ MyDatabase.COL_SEND + "=0 and " + MyDatabase.COL_READ + "=0", new String[] { String.valueOf(phone) });
			Log.d(TAG, "select count(*) from " + MyDatabase.TAB_SMS + " where " + MyDatabase.COL_PHONE + "='" + phone
					+ "' and " + MyDatabase.COL_SEND + "=0 and " + MyDatabase.COL_READ + "=0");

			// count(*) always yields exactly one row, so moveToFirst succeeds even when the count
			// is 0.
			c.moveToFirst();
			int count = c.getInt(0);
			c.close();

			Contact obj = new Contact(name, phone, count);

			arr.add(obj);

		}
		cursor.close();
		close();
		Log.d(TAG, "get list");
		return arr;
	}

	/**
	 * Returns null when no stored phone matches. The first pass uses the platform comparison; the
	 * second uses libphonenumber, and any of its matches replaces the first pass's result.
	 */
	public static Contact check(Context context, String checkPhone) {
		Contact contact = null;
		open(context);

		Cursor cursor = db.query(MyDatabase.TAB_CONTACT, new String[] { MyDatabase.COL_NAME, MyDatabase.COL_PHONE }, null, null, null,
				null, null);

		PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

		String phone;
		while (cursor.moveToNext()) {
			phone = cursor.getString(1);
			if (PhoneNumberUtils.compare(phone, checkPhone)) {
				contact = new Contact(cursor.getString(0), phone);
				break;
			}
		}

		// This pass runs even if the first pass matched, and only a match type above NO_MATCH
		// counts. An exception ends the pass and keeps whatever was found so far.
		try {
			if (cursor.moveToFirst()) {
				do {
					phone = cursor.getString(1);
					if (phoneNumberUtil.isNumberMatch(phone, checkPhone).compareTo(PhoneNumberUtil.MatchType.NO_MATCH) > 0) {
						contact = new Contact(cursor.getString(0), phone);
						break;
					}
				} while (cursor.moveToNext());
			}

		} catch (Exception ex) {
		}
		cursor.close();
		close();

		return contact;
	}

}
