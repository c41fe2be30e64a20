/*
 * Tests how SMSservice handles incoming SMS by sending SMS_RECEIVED as an ordered broadcast
 * carrying a hand-built PDU, then checking what was stored, shown and passed on. A low-priority
 * receiver stands in for the phone's own inbox. It receives a message only when nothing ahead of
 * it stops the broadcast, so an empty inbox means the app kept the message. A contact is stored by
 * a local number while messages arrive in the +84 form.
 */
package ph.eltavik;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import ph.lorronia.ContactData;
import ph.lorronia.Settings;
import ph.lorronia.SmsData;
import ph.object.Contact;
import ph.object.Sms;
import ph.service.SMSservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMSservice: a stored contact's SMS is kept, any other sender's is left to the phone. */
public class ReceiveTest extends Host {
	/** What reached the phone's own inbox, which listens below the app. */
	List<String> inbox = new ArrayList<String>();

	@Before
	public void phone() {
		ContactData.add(app, new Contact("Anna", "0912345678"));
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Ordered broadcasts reach receivers in descending priority, so this receiver runs only
		// after any higher-priority one has let the message through.
		filter.setPriority(0);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Records the test's own "from" extra rather than parsing the PDU, so inbox
				// entries are the sender strings passed to receive.
				inbox.add(intent.getStringExtra("from"));
			}
		}, filter);
	}

	/** An SMS-DELIVER PDU as the radio hands it on: the sender, then the text in UCS-2. */
	static byte[] pdu(String from, String text) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { 0x00, 0x04 });
		if (from.startsWith("+")) {
			String digits = from.substring(1);
			// The address length counts digits, not bytes: 11 for "84912345678".
			out.write(digits.length());
			out.write(0x91);
			for (int i = 0; i < digits.length(); i += 2)
				out.write((i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF) << 4 | (digits.charAt(i) - '0'));
		} else {
			byte[] packed = GsmAlphabet.stringToGsm7BitPacked(from);
			// Converts the septet count to semi-octets, rounding up: "BANK" is 4 septets, giving
			// (28 + 3) / 4 = 7.
			out.write((packed[0] * 7 + 3) / 4);
			out.write(0xD0);
			// Skips index 0, which the length byte above has already accounted for.
			out.write(packed, 1, packed.length - 1);
		}
		// These fields are the same for every PDU built here, so only sender and text differ
		// between messages.
		out.write(new byte[] { 0x00, 0x08, 0x62, 0x21, (byte) 0x81, 0x21, 0x43, 0x65, 0x00 });
		byte[] body = text.getBytes("UTF-16BE");
		// The length is in bytes of UTF-16, so "Xin chào" gives 16; a single byte holds this only
		// up to 127 characters.
		out.write(body.length);
		out.write(body);
		return out.toByteArray();
	}

	void receive(String from, String text) throws Exception {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("from", from)
				.putExtra("pdus", new Object[] { pdu(from, text) }).putExtra("format", "3gpp");
		// Sent ordered so a receiver can stop it; idle() runs before any assertion reads the
		// outcome.
		app.sendOrderedBroadcast(sms, null);
		idle();
	}

	@Test
	public void aStoredContactsSmsIsKeptUnreadNotifiedAndCounted() throws Exception {
		Settings.setVibration(app, false);
		Main main = startList();
		assertEquals(SMSservice.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		// The start is checked first; the service is then built and started directly so that it
		// handles the broadcasts.
		Robolectric.buildService(SMSservice.class).create().startCommand(0, 1);

		receive("+84912345678", "Xin chào");
		// Looking up by the stored local number shows the +84 sender was matched to Anna.
		ArrayList<Sms> kept = SmsData.getListOfPhone(app, "0912345678");
		assertEquals(1, kept.size());
		assertEquals("Xin chào", kept.get(0).getContent());
		assertEquals("Anna", kept.get(0).getName());
		assertEquals(0, kept.get(0).getSend());
		assertEquals(0, kept.get(0).getRead());
		assertTrue(inbox.isEmpty());

		ListView list = (ListView) main.findViewById(R.id.main_list);
		assertEquals("1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.contact_unread)).getText());

		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		Notification note = shown.get(0);
		assertEquals(Settings.getTitle(app), note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(Settings.getContent(app), note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Exactly DEFAULT_SOUND, with no vibrate flag, because vibration was switched off at the
		// start.
		assertEquals(Notification.DEFAULT_SOUND, note.defaults);
		assertEquals(Main.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void otherSendersAndNamesArePassedToThePhone() throws Exception {
		// A contact with an empty number must not match any sender; nothing is filed under ""
		// below.
		ContactData.add(app, new Contact("Empty", ""));
		Settings.setNotify(app, true);
		Robolectric.buildService(SMSservice.class).create().startCommand(0, 1);
		receive("BANK", "Your code");
		receive("+84987000111", "Unknown");
		// Both the alphanumeric sender and the unknown number reach the inbox.
		assertEquals(2, inbox.size());
		assertEquals(0, SmsData.getAllListOfPhone(app, "0912345678").size());
		assertEquals(0, SmsData.getAllListOfPhone(app, "").size());
		assertNull(ContactData.check(app, "BANK"));
		// Notifications are on, yet none appears, because neither sender is stored.
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void noNotificationWhileNotifyIsOff() throws Exception {
		Settings.setNotify(app, false);
		Robolectric.buildService(SMSservice.class).create().startCommand(0, 1);
		receive("+84912345678", "quiet");
		// With notifications off, the message is still kept.
		assertEquals(1, SmsData.getAllListOfPhone(app, "0912345678").size());
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}
}
