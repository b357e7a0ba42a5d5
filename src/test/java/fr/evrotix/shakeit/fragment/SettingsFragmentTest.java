/*
 * Tests the SettingsFragment hosted in MainActivity by tapping rows of its preference list and
 * answering the dialogs that open, then checking the stored preferences, the preference widgets,
 * and the last command sent to the service through TestApps.lastServiceCommand. open builds a
 * fresh MainActivity, clears its first-start tutorial and dialog, and stores the fragment in the
 * settings field that find and click read, so open must run before either. Every helper idles the
 * main looper after acting so that work posted to it has run before the next step checks state.
 */
package fr.evrotix.shakeit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fr.evrotix.shakeit.R;
import fr.evrotix.shakeit.TestApps;
import fr.evrotix.shakeit.activity.MainActivity;
import fr.evrotix.shakeit.activity.ProFeaturesActivity;
import fr.evrotix.shakeit.activity.StandardTabActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

	private Application app;
	private SharedPreferences prefs;
	private SettingsFragment settings;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** The settings as the main screen hosts them. */
	private SettingsFragment open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(app).getNextStartedActivity();
		ShadowDialog.getLatestDialog().dismiss();
		// The fragment is found through the container id it is placed in, layout_settings.
		settings = (SettingsFragment) main.getFragmentManager().findFragmentById(R.id.layout_settings);
		return settings;
	}

	private Preference find(String key) {
		return settings.findPreference(key);
	}

	/** A tap on the preference's row of the list. */
	private void click(Preference preference) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		// The row position is found by identity in the root adapter, then the screen's own
		// item-click handler is called with it, the same path a tap takes.
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
			if (screen.getRootAdapter().getItem(i) == preference) {
				screen.onItemClick(null, null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// A preference that is not a row of the root list fails the test instead of being silently
		// skipped.
		throw new AssertionError("not on the screen: " + preference);
	}

	/** Picks one of a list preference's entries in its dialog. */
	private void pick(String key, int index) {
		click(find(key));
		// Clicking an entry index in the list dialog selects it; index 7 of sensor_sensitivity
		// stores 24 and index 3 of autoOff_time stores "60".
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * button is a DialogInterface button constant such as BUTTON_POSITIVE or BUTTON_NEGATIVE.
	 */
	private void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aChangeIsStoredAndReachesTheService() {
		open();
		pick("sensor_sensitivity", 7);
		// Reading through getAll checks the stored type too: an Integer 24 passes, while a string
		// "24" would fail.
		assertEquals(24, prefs.getAll().get("sensor_sensitivity"));
		assertEquals(24, TestApps.lastServiceCommand(app).getIntExtra("sensor_sensitivity", 0));

		click(find("energie_mode"));
		// energie_mode starts checked, so one tap unchecks it and the service is told false.
		assertFalse(prefs.getBoolean("energie_mode", true));
		assertFalse(TestApps.lastServiceCommand(app).getBooleanExtra("energie_mode", true));

		pick("autoOff_time", 3);
		assertEquals("60", prefs.getString("autoOff_time", null));
		assertEquals("60", TestApps.lastServiceCommand(app).getStringExtra("autoOff_time"));
		assertEquals(app.getString(R.string.autoOff_after) + " 60 " + app.getString(R.string.autoOff_seconds),
				find("autoOff_time").getSummary());
	}

	@Test
	public void dependentSettingsFollowTheirSwitch() {
		open();
		// Turning a parent switch off disables the setting that depends on it; turning it back on
		// enables it again.
		click(find("show_notification"));
		assertFalse(find("show_icon_notification").isEnabled());
		click(find("active_autoOff"));
		assertFalse(find("autoOff_time").isEnabled());
		click(find("active_autoOff"));
		assertTrue(find("autoOff_time").isEnabled());

		// Reopening on the same preferences shows that the disabled state came from the stored
		// value, not from the last tap.
		open();
		assertFalse(find("show_icon_notification").isEnabled());
	}

	@Test
	public void anUnlistedAutoOffTimeIsLabelledThirtySeconds() {
		// "45" is not one of the offered entries, so the summary falls back to 30 seconds.
		prefs.edit().putString("autoOff_time", "45").commit();
		open();
		assertEquals(app.getString(R.string.autoOff_after) + " 30 " + app.getString(R.string.autoOff_seconds),
				find("autoOff_time").getSummary());
	}

	@Test
	public void restoreAsksThenResetsOnlyOnOk() {
		// Non-default values are seeded so the cancel and confirm paths of the restore dialog can
		// be told apart.
		prefs.edit().putBoolean("energie_mode", false).putInt("sensor_sensitivity", 30)
				.putString("standard_action", "wifi").putBoolean("pro_active", true).commit();
		open();
		click(find("restore_default"));
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("wifi", prefs.getString("standard_action", ""));
		assertEquals(30, prefs.getInt("sensor_sensitivity", 0));

		click(find("restore_default"));
		answer(DialogInterface.BUTTON_POSITIVE);
		// Confirming removes standard_action, rewrites sensitivity to 20 and pro_active to false,
		// rechecks energie_mode and sends the restored value to the service.
		assertNull(prefs.getString("standard_action", null));
		assertEquals(20, prefs.getAll().get("sensor_sensitivity"));
		assertEquals(false, prefs.getAll().get("pro_active"));
		assertTrue(((CheckBoxPreference) find("energie_mode")).isChecked());
		assertTrue(TestApps.lastServiceCommand(app).getBooleanExtra("energie_mode", false));
	}

	@Test
	public void featureEntriesOpenTheirScreens() {
		open();
		PreferenceScreen screen = settings.getPreferenceScreen();
		// Rows 1 and 2 are chosen by position, so reordering the preference screen changes which
		// entries this test covers.
		Preference simple = (Preference) screen.getRootAdapter().getItem(1);
		Preference pro = (Preference) screen.getRootAdapter().getItem(2);
		click(simple);
		assertEquals(StandardTabActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		click(pro);
		assertEquals(ProFeaturesActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
