package ph.eltavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.ISms;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import ph.lorronia.ContactData;
import ph.lorronia.SmsData;
import ph.object.Contact;
import ph.object.Sms;
import ph.quarevex.FragmentMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A conversation: reading it, sending, and a message's long-press menu. */
public class ConversationTest extends Host {
	static final String PHONE = "0912345678";

	Main openConversation(int received) {
		ContactData.add(app, new Contact("Anna", PHONE));
		for (int i = 0; i < received; i++)
			SmsData.addReceiveSMS(app, new Sms("Anna", PHONE, "sms " + i, 1000L + i, 0, 0));
		Main main = startList();
		((ListView) main.findViewById(R.id.main_list)).performItemClick(null, 0, 0);
		idle();
		return main;
	}

	static ListView list(Main main) {
		return (ListView) main.findViewById(R.id.send_list);
	}

	static String row(Main main, int position, int id) {
		View row = list(main).getAdapter().getView(position, null, list(main));
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheLast100OldestFirstAndTheMoreRowLoadsAll() {
		Main main = openConversation(105);
		assertEquals(101, list(main).getAdapter().getCount());
		assertEquals(app.getString(R.string.send_more), row(main, 0, R.id.sms_content));
		assertEquals("sms 5", row(main, 1, R.id.sms_content));
		assertEquals("sms 104", row(main, 100, R.id.sms_content));

		list(main).getAdapter().getView(0, null, list(main)).performClick();
		assertEquals(105, list(main).getAdapter().getCount());
		assertEquals("sms 0", row(main, 0, R.id.sms_content));
	}

	@Test
	public void sendStoresAsSendingThenTheSentReportMarksItSent() throws Exception {
		// The phone's SMS service, with SIM 1 to send from.
		ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
				new Class<?>[] { ISms.class }, (proxy, method, args) -> method.getReturnType() == int.class ? (Object) 1
						: method.getReturnType() == boolean.class ? (Object) false : new Binder()));
		Main main = openConversation(1);
		type(main, R.id.send_content, " ");
		click(main, R.id.send_send);
		assertEquals(1, SmsData.getAllListOfPhone(app, PHONE).size());
		type(main, R.id.send_content, " see you ");
		click(main, R.id.send_send);
		ArrayList<Sms> stored = SmsData.getListOfPhone(app, PHONE);
		assertEquals(2, stored.get(1).getSend());
		assertEquals("see you", stored.get(1).getContent());
		assertEquals(app.getString(R.string.send_sending), row(main, 1, R.id.sms_time));
		assertEquals("", text(main, R.id.send_content));

		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals(PHONE, sent.getDestinationAddress());
		Intent report = shadowOf(sent.getSentIntents().get(0)).getSavedIntent();
		app.sendOrderedBroadcast(report, null, null, null, Activity.RESULT_OK, null, null);
		idle();
		assertEquals(1, SmsData.getListOfPhone(app, PHONE).get(1).getSend());
		assertTrue(!row(main, 1, R.id.sms_time).equals(app.getString(R.string.send_sending)));
	}

	@Test
	public void leavingJustAfterTappingTheMessageFieldDoesNotCrash() throws Exception {
		AtomicReference<Throwable> crash = new AtomicReference<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
		try {
			Main main = openConversation(1);
			click(main, R.id.send_content);
			main.onBackPressed();
			idle();
			assertTrue(shown(main) instanceof FragmentMain);
			Thread.sleep(1000);
			idle();
			assertNull(crash.get());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void longPressDeletesOrRestoresOneSms() {
		Tables sms = Tables.install("sms", "inbox (address, body, date, read)", "sent (address, body, date, read)");
		Main main = openConversation(2);
		Fragment conversation = shown(main);

		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		conversation.onContextItemSelected(longPress(1, 1));
		idle();
		Cursor inbox = sms.rows("inbox");
		assertEquals(1, inbox.getCount());
		inbox.moveToFirst();
		assertEquals("sms 1", inbox.getString(1));
		assertEquals(0, sms.rows("sent").getCount());

		conversation.onContextItemSelected(longPress(0, 0));
		assertEquals(1, list(main).getAdapter().getCount());
		assertEquals("sms 1", row(main, 0, R.id.sms_content));
		assertEquals(1, SmsData.getAllListOfPhone(app, PHONE).size());
	}
}
