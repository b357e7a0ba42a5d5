/*
 * Checks the two action-choice screens on Robolectric: the standard tab and the pro-features
 * screen. Each test picks a spinner position or an app from the chooser, runs the main looper, and
 * then reads back the default shared preferences, the views shown, and the newest command sent to
 * the service. In these tests position 0 is no action, 1 run_app, 6 wifi, 8 gps, 10
 * back_home_screen and 11 music_control. The app list loads through AsyncTask, so tests swap its
 * executor to decide when the list is ready.
 */
package fr.evrotix.shakeit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.SpannedString;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import fr.evrotix.shakeit.R;
import fr.evrotix.shakeit.TestApps;

@RunWith(RobolectricTestRunner.class)
public class ActionChoiceTest {

	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	private static void idle() {
		// Runs every task queued on the paused main looper, so posted callbacks such as the
		// spinner's selection have run before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void select(Activity screen, int spinnerId, int position) {
		((Spinner) screen.findViewById(spinnerId)).setSelection(position);
		idle();
	}

	/** The chooser's row for the given package. */
	private static int rowOf(ListAdapter apps, String packageName) {
		// Keeps the last matching row. It is -1 when the package is absent, which makes a later
		// getView or click throw.
		int row = -1;
		for (int i = 0; i < apps.getCount(); i++)
			if (packageName.equals(((ApplicationInfo) apps.getItem(i)).packageName))
				row = i;
		return row;
	}

	private StandardTabActivity openStandard() {
		// setup brings the activity to resumed, so its spinners are laid out and their listeners
		// are set.
		return Robolectric.buildActivity(StandardTabActivity.class).setup().get();
	}

	@Test
	public void aStandardChoiceIsStoredAndReachesTheService() {
		StandardTabActivity screen = openStandard();
		select(screen, R.id.spinner_features_standard, 6);
		assertEquals("wifi", prefs.getString("standard_action", ""));
		assertEquals(6, prefs.getInt("standard_spinner_item", 0));
		// lastServiceCommand drains every recorded service start and keeps the newest, so commands
		// sent while the screen opened do not interfere.
		assertEquals("wifi", TestApps.lastServiceCommand(app).getStringExtra("standard_action"));

		select(screen, R.id.spinner_features_standard, 11);
		// Music control reveals the radio group, and checking a button stores its command at once.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.radioMusicControl).getVisibility());
		((RadioGroup) screen.findViewById(R.id.radioMusicControl)).check(R.id.radioNext);
		assertEquals("music_control", prefs.getString("standard_action", ""));
		assertEquals("next", prefs.getString("standard_music_control", ""));

		// Back to the position stored when the screen opened.
		select(screen, R.id.spinner_features_standard, 0);
		assertEquals("", prefs.getString("standard_action", null));
		assertEquals(0, prefs.getInt("standard_spinner_item", -1));
	}

	@Test
	public void anAppPickedFromTheChooserIsStoredAndShown() {
		// A styled SpannedString label checks that the stored and shown name is its plain text.
		TestApps.install(app, "com.example.notes", new SpannedString("Notes"), true);
		// AsyncTask work runs inline, so the app list is ready when the chooser opens.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		StandardTabActivity screen = openStandard();
		select(screen, R.id.spinner_features_standard, 1);
		View choose = screen.findViewById(R.id.button_choose_standard);
		assertEquals(View.VISIBLE, choose.getVisibility());
		choose.performClick();
		idle();

		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter apps = chooser.getListView().getAdapter();
		int notes = rowOf(apps, "com.example.notes");
		// The row is built straight from the adapter to check the name and icon it binds.
		View row = apps.getView(notes, null, chooser.getListView());
		assertEquals("Notes", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.app_icon)).getDrawable());

		shadowOf(chooser).clickOnItem(notes);
		idle();
		assertEquals("run_app", prefs.getString("standard_action", ""));
		assertEquals("com.example.notes", prefs.getString("standard_app_package", ""));
		assertEquals("Notes", prefs.getString("standard_app_name", ""));
		assertEquals("Notes", ((TextView) screen.findViewById(R.id.textview_app_standard)).getText().toString());
	}

	@Test
	public void proTabsAndPagesFollowEachOtherAndEachPageStoresItsDirection() {
		ProFeaturesActivity screen = Robolectric.buildActivity(ProFeaturesActivity.class).setup().get();
		ActionBar bar = screen.getActionBar();
		ViewPager pages = (ViewPager) screen.findViewById(R.id.pro_features_viewpager);
		// One tab per direction. Selecting a tab moves the pager, and moving the pager selects the
		// matching tab.
		assertEquals(3, bar.getTabCount());
		bar.getTabAt(2).select();
		idle();
		assertEquals(2, pages.getCurrentItem());
		pages.setCurrentItem(1);
		idle();
		assertEquals(1, bar.getSelectedNavigationIndex());

		select(screen, R.id.spinner_features_vertical, 6);
		assertEquals("wifi", prefs.getString("pro_vertical_action", ""));
		// Any pro choice turns pro_active on and sends the new direction to the service.
		assertTrue(prefs.getBoolean("pro_active", false));
		assertEquals("wifi", TestApps.lastServiceCommand(app).getStringExtra("pro_vertical_action"));
		select(screen, R.id.spinner_features_forward, 10);
		assertEquals("back_home_screen", prefs.getString("pro_forward_action", ""));
		select(screen, R.id.spinner_features_forward, 0);
		assertEquals("", prefs.getString("pro_forward_action", null));
	}

	@Test
	public void aProAppPickWithAStyledLabelIsStoredAndRestored() {
		TestApps.install(app, "com.example.notes", new SpannedString("Notes"), true);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ProFeaturesActivity screen = Robolectric.buildActivity(ProFeaturesActivity.class).setup().get();
		select(screen, R.id.spinner_features_vertical, 1);
		screen.findViewById(R.id.button_choose_vertical).performClick();
		idle();
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(chooser).clickOnItem(rowOf(chooser.getListView().getAdapter(), "com.example.notes"));
		idle();
		assertEquals("run_app", prefs.getString("pro_vertical_action", ""));
		assertEquals("Notes", prefs.getString("pro_vertical_app_name", ""));

		// A fresh screen reads the stored pick back into the vertical label.
		screen = Robolectric.buildActivity(ProFeaturesActivity.class).setup().get();
		assertEquals("Notes", ((TextView) screen.findViewById(R.id.textview_app_vertical)).getText().toString());
	}

	@Test
	public void closingTheScreenWhileAppsLoadShowsNoChooser() {
		List<Runnable> loading = new ArrayList<>();
		// Background work is queued rather than run, so the loading dialog stays up.
		ShadowPausedAsyncTask.overrideExecutor(loading::add);
		ActivityController<ProFeaturesActivity> controller = Robolectric.buildActivity(ProFeaturesActivity.class).setup();
		select(controller.get(), R.id.spinner_features_vertical, 1);
		controller.get().findViewById(R.id.button_choose_vertical).performClick();
		Dialog loadingDialog = ShadowDialog.getLatestDialog();
		assertTrue(loadingDialog.isShowing());

		// The phone turns: the screen is destroyed before the list is ready.
		controller.pause().stop().destroy();
		// Destroying the screen dismisses the loading dialog.
		assertFalse(loadingDialog.isShowing());
		// Finishing the load after the destroy must not open a chooser, so the latest dialog is
		// still the loading one.
		loading.get(0).run();
		idle();
		assertSame(loadingDialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void proActiveIsClearedOnlyWhenAllThreeDirectionsAreEmpty() {
		// Forward is unset, so once horizontal and vertical are cleared all three directions are
		// empty.
		prefs.edit().putBoolean("pro_active", true)
				.putString("pro_horizontal_action", "wifi").putInt("pro_horizontal_spinner_item", 6)
				.putString("pro_vertical_action", "gps").putInt("pro_vertical_spinner_item", 8).commit();
		ProFeaturesActivity screen = Robolectric.buildActivity(ProFeaturesActivity.class).setup().get();
		select(screen, R.id.spinner_features_horizontal, 0);
		assertEquals("", prefs.getString("pro_horizontal_action", null));
		// Vertical still holds gps, so pro_active stays on.
		assertTrue(prefs.getBoolean("pro_active", false));
		select(screen, R.id.spinner_features_vertical, 0);
		assertFalse(prefs.getBoolean("pro_active", true));

		// Back to the position stored when the screen opened.
		select(screen, R.id.spinner_features_horizontal, 6);
		assertEquals("wifi", prefs.getString("pro_horizontal_action", ""));
	}

	@Test
	public void aSavedPositionRestoresItsExtraViews() {
		// Position 11 restores the music radio group with the stored command checked.
		prefs.edit().putInt("standard_spinner_item", 11).putString("standard_music_control", "next").commit();
		StandardTabActivity screen = openStandard();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.radioMusicControl).getVisibility());
		assertEquals(R.id.radioNext, ((RadioGroup) screen.findViewById(R.id.radioMusicControl)).getCheckedRadioButtonId());

		// Position 8 shows the gps note and hides the radio group.
		prefs.edit().putInt("standard_spinner_item", 8).commit();
		screen = openStandard();
		assertEquals(app.getString(R.string.secure_gps_desc),
				((TextView) screen.findViewById(R.id.textview_note_standard)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.radioMusicControl).getVisibility());

		TestApps.install(app, "com.example.notes", "Notes", true);
		// No app name is stored in this test, so the shown "Notes" comes from the installed
		// package's label.
		prefs.edit().putInt("standard_spinner_item", 1).putString("standard_app_package", "com.example.notes").commit();
		screen = openStandard();
		assertEquals("Notes", ((TextView) screen.findViewById(R.id.textview_app_standard)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.button_choose_standard).getVisibility());
	}
}
