package ph.eltavik;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ph.lorronia.Settings;
import ph.quarevex.FragmentAdd;
import ph.quarevex.FragmentMain;
import ph.renbera.Function;
import ph.solvefen.old.data.OldSettings;
import ph.sollelor.Upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main's own jobs: register, log in, the options menu, the settings carried over, leaving. */
public class MainTest extends Host {

	@Test
	public void registerChecksBothEntriesThenStoresThePassword() {
		Main main = start();
		click(main, R.id.ok);
		assertEquals(app.getString(R.string.reg_pass_empty), text(main, R.id.alert));
		type(main, R.id.pass, "1234");
		type(main, R.id.confirm, "4321");
		click(main, R.id.ok);
		assertEquals(app.getString(R.string.reg_pass_not_match), text(main, R.id.alert));
		type(main, R.id.confirm, " 1234 ");
		click(main, R.id.ok);
		assertEquals("1234", Settings.getPass(app));
		assertTrue(shown(main) instanceof FragmentMain);
	}

	@Test
	public void loginRefusesAWrongPasswordAndCancelFinishes() {
		Settings.setPass(app, "1234");
		Main main = start();
		type(main, R.id.pass, "9999");
		click(main, R.id.ok);
		assertEquals(app.getString(R.string.log_pass_incorrect), text(main, R.id.alert));
		type(main, R.id.pass, "1234");
		click(main, R.id.ok);
		assertTrue(shown(main) instanceof FragmentMain);

		Main other = start();
		click(other, R.id.cancel);
		assertTrue(other.isFinishing());
	}

	@Test
	public void hideDisablesTheLauncherAndTellsThePasscode() {
		Settings.setPass(app, "1234");
		Main main = startList();
		ComponentName launcher = new ComponentName(app, Main.class);
		assertNotNull(menu(main).findItem(R.id.hide));
		assertEquals(app.getString(R.string.menu_hide), menu(main).findItem(R.id.hide).getTitle());

		shadowOf(main).clickMenuItem(R.id.hide);
		idle();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(launcher));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("1234"));
		assertEquals(app.getString(R.string.menu_show), menu(main).findItem(R.id.hide).getTitle());

		shadowOf(main).clickMenuItem(R.id.hide);
		idle();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(launcher));
		assertEquals(app.getString(R.string.activity_show_icon), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dialingThePasscodeOpensTheListWhileTheIconIsHidden() {
		Settings.setPass(app, "1234");
		Settings.setHideIcon(app, true);
		Function.hideIcon(app, true);
		ComponentName launcher = new ComponentName(app, Main.class);
		assertEquals("5555", dial("5555"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		assertNull(dial("1234"));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(launcher));
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Main.class.getName(), open.getComponent().getClassName());
		ActivityController<Main> main = Robolectric.buildActivity(Main.class, open).setup();
		idle();
		assertTrue(shown(main.get()) instanceof FragmentMain);
		main.pause();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(launcher));
	}

	/** Dials a number as the phone does; gives the number that the call goes on with. */
	String dial(String number) {
		final String[] dialled = new String[1];
		Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
		app.sendOrderedBroadcast(call, null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				dialled[0] = getResultData();
			}
		}, null, Activity.RESULT_OK, number, null);
		idle();
		return dialled[0];
	}

	@Test
	public void rateOpensTheStorePage() {
		Main main = startList();
		shadowOf(main).clickMenuItem(R.id.rate);
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=ph.eltavik", store.getDataString());
	}

	@Test
	public void upgradeStaysUnpaidUnlessAPurchaseCarriesThisDevicesPayload() {
		Main main = startList();
		assertNotNull(menu(main).findItem(R.id.upgrade));
		shadowOf(main).clickMenuItem(R.id.upgrade);
		ShadowActivity.IntentForResult flow = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(flow.intent, Activity.RESULT_OK, null);
		idle();
		assertFalse(Main.billing.mIsPremium);
		assertNotNull(menu(main).findItem(R.id.upgrade));

		IabHelper.placePurchase(new Purchase("hidems_premium", "another device"));
		startList();
		assertFalse(Main.billing.mIsPremium);

		IabHelper.placePurchase(new Purchase("hidems_premium", Upgrade.getMD5ID(app)));
		Main pro = startList();
		assertTrue(Main.billing.mIsPremium);
		assertNull(menu(pro).findItem(R.id.upgrade));
		assertNotNull(menu(pro).findItem(R.id.hide));
	}

	@Test
	public void oldSettingsAreCarriedOverOnce() {
		// Saved through the old preference file, in the app's data folder as the phone keeps it.
		OldSettings.OldPreference.save(app, "pass", "2468");
		OldSettings.OldPreference.save(app, "sound", "0");
		OldSettings.OldPreference.save(app, "title", "Old title");
		start();
		assertEquals("2468", Settings.getPass(app));
		assertFalse(Settings.checkRingtone(app));
		assertTrue(Settings.checkVibration(app));
		assertEquals("Old title", Settings.getTitle(app));

		Settings.setPass(app, "1357");
		start();
		assertEquals("1357", Settings.getPass(app));
	}

	@Test
	public void leavingClosesTheAppButNotForTheContactPicker() {
		Settings.setPass(app, "1234");
		Settings.setHideIcon(app, true);
		Intent list = new Intent(app, Main.class).putExtra(Main.NO_LOGIN, true);
		ActivityController<Main> picking = Robolectric.buildActivity(Main.class, list).setup();
		click(picking.get(), R.id.main_add);
		click(picking.get(), R.id.add_contact);
		assertTrue(FragmentAdd.isShowContactList);
		picking.pause();
		assertFalse(picking.get().isFinishing());
		FragmentAdd.isShowContactList = false;

		ActivityController<Main> main = Robolectric.buildActivity(Main.class, list).setup();
		main.pause();
		assertTrue(main.get().isFinishing());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, Main.class)));
	}
}
