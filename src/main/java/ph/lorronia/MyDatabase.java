package ph.lorronia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One database file holds both tables for ContactData and SmsData. open builds a new helper on
 * every call.
 */
public class MyDatabase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "blocksms.db";
	private static final int DATABASE_VERSION = 1;

	public static final String TAB_CONTACT = "contact";

	public static final String COL_NAME = "name";
	public static final String COL_PHONE = "phonenumber";

	public static final String TAB_SMS = "sms";

	public static final String COL_ID = "id";
	public static final String COL_CONTENT = "content";
	public static final String COL_DATE = "date";
	public static final String COL_READ = "read";
	public static final String COL_SEND = "send";

	public static SQLiteDatabase open(Context context) {
		MyDatabase helper = new MyDatabase(context);
		return helper.getWritableDatabase();
	}

	public MyDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// contact
		db.execSQL("create table if not exists " + TAB_CONTACT + " (" + COL_NAME + " text," + COL_PHONE + " text PRIMARY KEY);");

		// In send, 0 means received, 1 means sent and confirmed, and 2 means sending. In read, 0
		// means unread and 1 means read.
		db.execSQL("create table if not exists " + TAB_SMS + " (" + COL_ID + " integer PRIMARY KEY autoincrement," + COL_CONTENT
				+ " text," + COL_PHONE + " text," + COL_NAME + " text," + COL_DATE + " integer," + COL_READ + " integer," + COL_SEND
				+ " integer);");

	}

	/**
	 * Runs only when DATABASE_VERSION exceeds the stored version, and with version 1 that has not
	 * happened.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
