/*
 * Tests the settings screen reached from Main's list. Each edit to a field or check box is saved
 * immediately, and restoring the defaults resets both the saved values and the widgets. The
 * change-password dialog accepts a new password only when both entries are non-empty and equal,
 * and it reports each result in a toast.
 */
package ph.eltavik;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ph.lorronia.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: edits saved as made, restore default, and the change password dialog. */
public class SettingTest extends Host {

	static CheckBox box(Main main, int id) {
		return (CheckBox) main.findViewById(id);
	}

	@Test
	public void editsAreSavedAndRestoreDefaultUndoesThem() {
		Main main = startList();
		// The title field opens showing the default string, so restoring can be compared against
		// it.
		click(main, R.id.main_setting);
		assertEquals(app.getString(R.string.setting_title), text(main, R.id.setting_title));
		type(main, R.id.setting_title, "Weather");
		type(main, R.id.setting_content, "Sunny");
		// Each click toggles a box from its default checked state, and the new state is saved at
		// once.
		box(main, R.id.setting_vibration).performClick();
		box(main, R.id.setting_notify).performClick();
		assertEquals("Weather", Settings.getTitle(app));
		assertEquals("Sunny", Settings.getContent(app));
		assertFalse(Settings.checkVibration(app));
		assertFalse(Settings.checkNotify(app));
		// Switching notifications off disables the ringtone and vibration boxes that depend on it.
		assertFalse(box(main, R.id.setting_ringtone).isEnabled());
		assertFalse(box(main, R.id.setting_vibration).isEnabled());

		click(main, R.id.setting_restoreDefault);
		assertEquals(app.getString(R.string.setting_title), Settings.getTitle(app));
		assertEquals(app.getString(R.string.setting_content), text(main, R.id.setting_content));
		assertTrue(Settings.checkNotify(app) && Settings.checkVibration(app));
		assertTrue(box(main, R.id.setting_notify).isChecked());
		assertTrue(box(main, R.id.setting_ringtone).isEnabled());
	}

	/**
	 * Fills the dialog's first two child fields in order (new password, then confirmation) and
	 * returns the toast that answers the attempt.
	 */
	String changePassword(Main main, String pass, String confirm) {
		click(main, R.id.setting_change);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
		((EditText) fields.getChildAt(0)).setText(pass);
		((EditText) fields.getChildAt(1)).setText(confirm);
		// The negative button is the one that submits here, as the saved password changing below
		// shows.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void changePasswordChecksBothEntries() {
		Settings.setPass(app, "1234");
		Main main = startList();
		click(main, R.id.main_setting);
		assertEquals(app.getString(R.string.setting_p_password_empty), changePassword(main, "", ""));
		assertEquals(app.getString(R.string.setting_p_password_not_match), changePassword(main, "5678", "5679"));
		// The two rejected attempts left the old password in place.
		assertEquals("1234", Settings.getPass(app));
		assertTrue(changePassword(main, "5678", "5678").contains("5678"));
		assertEquals("5678", Settings.getPass(app));
	}
}
