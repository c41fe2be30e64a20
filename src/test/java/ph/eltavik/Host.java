package ph.eltavik;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app as the phone starts it, taps, and the phone's content providers
 * (contacts, call log, SMS store) as small SQLite tables.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	Context app = RuntimeEnvironment.getApplication();

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	Main start(Intent intent) {
		Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
		idle();
		return main;
	}

	/** Main as the launcher starts it. */
	Main start() {
		return start(new Intent(app, Main.class));
	}

	/** Main straight to the contact list, as the passcode call opens it. */
	Main startList() {
		return start(new Intent(app, Main.class).putExtra(Main.NO_LOGIN, true));
	}

	static void click(Main main, int id) {
		main.findViewById(id).performClick();
		idle();
	}

	static void type(Main main, int id, String text) {
		((TextView) main.findViewById(id)).setText(text);
	}

	static String text(Main main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	static Fragment shown(Main main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	static Menu menu(Main main) {
		return ((Toolbar) main.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
	}

	/** The item of a long press's context menu on the row at position. */
	static MenuItem longPress(int id, final int position) {
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, 0);
			}
		};
	}

	/** A provider of the phone's: the URI's last word names the table, a number after it the _id. */
	public static class Tables extends ContentProvider {
		SQLiteDatabase db = SQLiteDatabase.create(null);

		static Tables install(String authority, String... tables) {
			Tables provider = Robolectric.setupContentProvider(Tables.class, authority);
			for (String table : tables)
				provider.db.execSQL("create table " + table);
			return provider;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			List<String> path = uri.getPathSegments();
			String last = path.get(path.size() - 1);
			if (!TextUtils.isDigitsOnly(last))
				return db.query(last, projection, selection, args, null, null, sortOrder);
			return db.query(path.get(path.size() - 2), projection, "_id=?", new String[] { last }, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			db.insert(uri.getLastPathSegment(), null, values);
			return uri;
		}

		Cursor rows(String table) {
			return db.query(table, null, null, null, null, null, "date");
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
