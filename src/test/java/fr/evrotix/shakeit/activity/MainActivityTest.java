/*
 * Robolectric tests that drive MainActivity, TutorialActivity and FeedbackActivity through their
 * lifecycles and check the intents, dialogs, toasts and default preferences they leave behind.
 * launch resolves the MAIN/LAUNCHER intent before building the activity, so each test that uses it
 * also confirms MainActivity is the launcher entry. launchAgain clears the first-start tutorial
 * intent and the what's-new dialog, so later assertions see only what the test itself triggers.
 * Started activities and services are read from the application shadow's queues, so each read
 * removes one intent, taken in the order they were started.
 */
package fr.evrotix.shakeit.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import fr.evrotix.shakeit.R;
import fr.evrotix.shakeit.ShakeItService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** Opens the app as the launcher does: the activity that answers MAIN/LAUNCHER. */
	private MainActivity launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
		// The test fails here if another activity answers the launcher intent, before any activity
		// is built.
		assertEquals(MainActivity.class.getName(), info.activityInfo.name);
		// setup drives the activity through creation to resumed and visible, so whatever it does
		// on start has already happened when this returns.
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	private Intent nextStarted() {
		// Returns null when nothing was started, which the tests use to assert that no activity
		// was opened.
		return shadowOf(app).getNextStartedActivity();
	}

	/** The first start's tutorial and dialog, out of the way. */
	private MainActivity launchAgain() {
		// The first launch starts the tutorial and shows the dialog; consuming that intent and
		// dismissing the dialog leaves nothing pending, and the second launch is no longer a first
		// start.
		launch();
		nextStarted();
		ShadowDialog.getLatestDialog().dismiss();
		return launch();
	}

	@Test
	public void launcherOpensMainWhoseSwitchTurnsTheServiceOnAndOff() {
		MainActivity main = launch();
		Switch onOff = (Switch) main.getActionBar().getCustomView();
		// On an empty preferences store the switch starts checked.
		assertTrue(onOff.isChecked());

		onOff.setChecked(false);
		assertFalse(prefs.getBoolean("service_status", true));
		// With no service in the running list, turning the switch off stores the state but starts
		// nothing.
		assertNull(shadowOf(app).getNextStartedService());

		onOff.setChecked(true);
		assertTrue(prefs.getBoolean("service_status", false));
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(ShakeItService.class.getName(), start.getComponent().getClassName());
		// The extra isStart set to true marks the command as a start.
		assertTrue(start.getBooleanExtra("isStart", false));

		// A running service is told to stop.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, ShakeItService.class);
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// Faking the running-service list makes the service look alive, so switching off now sends
		// a command with isStart false instead of nothing.
		shadowOf(manager).setServices(Collections.singletonList(running));
		onOff.setChecked(false);
		assertFalse(shadowOf(app).getNextStartedService().getBooleanExtra("isStart", true));
	}

	@Test
	public void firstStartShowsTheTutorialAndWhatsNewOnlyOnce() {
		launch();
		// A first launch opens the tutorial and the what's-new dialog together.
		assertEquals(TutorialActivity.class.getName(), nextStarted().getComponent().getClassName());
		Dialog whatsNew = ShadowDialog.getLatestDialog();
		assertTrue(whatsNew.isShowing());
		assertEquals(app.getString(R.string.whats_new_content),
				((TextView) whatsNew.findViewById(android.R.id.message)).getText().toString());
		whatsNew.dismiss();

		MainActivity again = launch();
		assertNull(nextStarted());
		// The what's-new dialog fragment is looked up by an empty tag; null here means it was not
		// shown on the second launch.
		assertNull(again.getFragmentManager().findFragmentByTag(""));

		// A later update, from 1.0 to this version: shown once more, then not again.
		app.getSharedPreferences("my_first_updateDialog", Context.MODE_PRIVATE).edit()
				.putString("last_version", "1.0").commit();
		// A stored last_version of "1.0" differs from the app's version, so the next launch shows
		// the dialog once and stores the new version.
		assertNotNull(launch().getFragmentManager().findFragmentByTag(""));
		ShadowDialog.getLatestDialog().dismiss();
		assertNull(launch().getFragmentManager().findFragmentByTag(""));
	}

	@Test
	public void whatsNewIsShownAgainWhenThePhoneTurns() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// recreate tears the activity down and rebuilds it as a rotation does; the dialog must
		// show again afterwards.
		main.recreate();
		Dialog whatsNew = ShadowDialog.getLatestDialog();
		assertTrue(whatsNew.isShowing());
		assertEquals(app.getString(R.string.whats_new_content),
				((TextView) whatsNew.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void menuOpensHelpFeedbackAndWhatsNew() {
		MainActivity main = launchAgain();
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(R.id.help));
		assertEquals(TutorialActivity.class.getName(), nextStarted().getComponent().getClassName());
		main.onOptionsItemSelected(menu.findItem(R.id.feedback));
		assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
		main.onOptionsItemSelected(menu.findItem(R.id.what_new));
		// The dialog comes from a fragment transaction that runs later; executing pending
		// transactions makes it appear before the check.
		main.getFragmentManager().executePendingTransactions();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// The tutorial is built on its own to check that its start button finishes it.
		TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		tutorial.findViewById(R.id.start_button).performClick();
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void shareAndRateButtons() {
		MainActivity main = launchAgain();
		main.findViewById(R.id.layout_share).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent is wrapped inside a chooser, so it is read from the chooser's
		// EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(app.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));

		main.findViewById(R.id.layout_star).performClick();
		Intent rate = nextStarted();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rating link opens the market page for the package id of this test build.
		assertEquals("market://details?id=com.example.shakeit", rate.getDataString());
	}

	@Test
	public void feedbackGoesOutAsAnEmailAndEmptyIsRefused() {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		Menu menu = new RoboMenu(feedback);
		feedback.onCreateOptionsMenu(menu);
		// With the text field empty, sending shows the feedback_empty toast and starts nothing.
		feedback.onOptionsItemSelected(menu.findItem(R.id.action_send));
		assertEquals(app.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		((EditText) feedback.findViewById(R.id.write_feedback)).setText("Works well");
		((CheckBox) feedback.findViewById(R.id.check_sysinformation_description)).setChecked(true);
		feedback.onOptionsItemSelected(menu.findItem(R.id.action_send));
		// The mail intent is wrapped as EXTRA_INTENT of the started intent, as with a chooser.
		Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { app.getString(R.string.feedback_email) },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The message comes first; with the system-information box ticked, the device model and
		// version name "1.1" are appended.
		assertTrue(text.startsWith("Works well"));
		assertTrue(text.contains(Build.MODEL));
		assertTrue(text.contains("1.1"));
	}
}
