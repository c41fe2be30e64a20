package ph.eltavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ph.lorronia.ContactData;
import ph.lorronia.SmsData;
import ph.object.Contact;
import ph.object.Sms;
import ph.quarevex.FragmentMain;
import ph.quarevex.FragmentSms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contact list, adding a contact three ways, and a contact's long-press menu. */
public class ContactsTest extends Host {

	static String row(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsUnreadCountsAndATapReadsAndOpensTheConversation() {
		ContactData.add(app, new Contact("Anna", "0912345678"));
		SmsData.addReceiveSMS(app, new Sms("Anna", "0912345678", "hi", 1L, 0, 0));
		SmsData.addReceiveSMS(app, new Sms("Anna", "0912345678", "there", 2L, 0, 0));
		SmsData.addSendSMS(app, new Sms("Anna", "0912345678", "mine", 3L, 0, 2));
		Main main = startList();
		ListView list = (ListView) main.findViewById(R.id.main_list);
		assertEquals("Anna", row(list, 0, R.id.contact_name));
		assertEquals("0912345678", row(list, 0, R.id.contact_phone));
		assertEquals("2", row(list, 0, R.id.contact_unread));

		list.performItemClick(null, 0, 0);
		idle();
		assertTrue(shown(main) instanceof FragmentSms);
		assertEquals("Anna", text(main, R.id.send_name));
		assertEquals(0, ContactData.getAllList(app).get(0).getUnread());
	}

	@Test
	public void addStoresATypedContactAndCancelGoesBack() {
		Main main = startList();
		click(main, R.id.main_add);
		type(main, R.id.add_name, " Binh ");
		type(main, R.id.add_phNo, "0987654321");
		click(main, R.id.add_add);
		assertEquals(app.getString(R.string.add_add_success), ShadowToast.getTextOfLatestToast());
		assertTrue(shown(main) instanceof FragmentMain);
		assertEquals("Binh", row((ListView) main.findViewById(R.id.main_list), 0, R.id.contact_name));
		assertEquals("0987654321", ContactData.getAllList(app).get(0).getPhone());

		click(main, R.id.main_add);
		click(main, R.id.add_cancel);
		assertTrue(shown(main) instanceof FragmentMain);
		assertEquals(1, ContactData.getAllList(app).size());
	}

	@Test
	public void contactPickerFillsNameAndNumber() {
		Tables contacts = Tables.install("com.android.contacts", "contacts (_id integer, display_name, has_phone_number)",
				"phones (contact_id integer, data1)");
		contacts.db.execSQL("insert into contacts values (7, 'Chi', '1')");
		contacts.db.execSQL("insert into phones values (7, '0901112223')");
		Main main = startList();
		click(main, R.id.main_add);
		click(main, R.id.add_contact);
		ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

		Uri chosen = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(chosen));
		idle();
		assertEquals("Chi", text(main, R.id.add_name));
		assertEquals("0901112223", text(main, R.id.add_phNo));
	}

	@Test
	public void callLogDialogListsNewestFirstAndATapFillsTheFields() {
		Tables log = Tables.install("call_log", "calls (_id integer primary key, number, name, date)");
		log.db.execSQL("insert into calls (number, name, date) values ('0911000001', 'Old', 100)");
		log.db.execSQL("insert into calls (number, name, date) values ('0911000002', null, 200)");
		Main main = startList();
		click(main, R.id.main_add);
		click(main, R.id.add_calllog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView calls = (ListView) dialog.findViewById(R.id.custom_list);
		assertEquals(2, calls.getAdapter().getCount());
		assertEquals("0911000002", row(calls, 0, android.R.id.text1));
		assertEquals("Old", row(calls, 1, android.R.id.text2));

		calls.performItemClick(null, 1, 0);
		assertEquals("Old", text(main, R.id.add_name));
		assertEquals("0911000001", text(main, R.id.add_phNo));
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void longPressDeletesOneOfTwoNamesakesDeletesSmsAndRestoresThem() {
		Tables sms = Tables.install("sms", "inbox (address, body, date, read)", "sent (address, body, date, read)");
		ContactData.add(app, new Contact("Dung", "0900000001"));
		ContactData.add(app, new Contact("Dung", "0900000002"));
		SmsData.addReceiveSMS(app, new Sms("Dung", "0900000002", "one", 1L, 0, 0));
		SmsData.addReceiveSMS(app, new Sms("Dung", "0900000002", "two", 2L, 0, 0));
		SmsData.addSendSMS(app, new Sms("Dung", "0900000002", "three", 3L, 0, 2));
		Main main = startList();
		Fragment list = shown(main);
		ListView lv = (ListView) main.findViewById(R.id.main_list);

		list.onContextItemSelected(longPress(0, 0));
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("0900000002", row(lv, 0, R.id.contact_phone));
		assertEquals(1, ContactData.getAllList(app).size());
		assertEquals("0900000002", ContactData.getAllList(app).get(0).getPhone());

		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		list.onContextItemSelected(longPress(2, 0));
		idle();
		Cursor inbox = sms.rows("inbox");
		assertEquals(2, inbox.getCount());
		inbox.moveToFirst();
		assertEquals("one", inbox.getString(1));
		assertEquals("0900000002", inbox.getString(0));
		Cursor sent = sms.rows("sent");
		sent.moveToFirst();
		assertEquals(1, sent.getCount());
		assertEquals("three", sent.getString(1));
		assertEquals(app.getString(R.string.restore_done), ShadowToast.getTextOfLatestToast());
		assertEquals(3, SmsData.getAllListOfPhone(app, "0900000002").size());

		list.onContextItemSelected(longPress(1, 0));
		assertEquals(0, SmsData.getAllListOfPhone(app, "0900000002").size());
		assertEquals(1, ContactData.getAllList(app).size());
	}
}
