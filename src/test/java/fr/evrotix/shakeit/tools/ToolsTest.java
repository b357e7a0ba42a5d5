/*
 * Tests the static helpers in Tools, the Donation SKU and the first-time flag classes against the
 * Robolectric application. TestApps.install registers fake packages and the ActivityManager shadow
 * fakes the running-service list, so Tools sees them through the normal system services. Each
 * first-time class is called twice in a row, showing that the first call returns true, later ones
 * false, and that each class keeps its own flag.
 */
package fr.evrotix.shakeit.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fr.evrotix.shakeit.ShakeItService;
import fr.evrotix.shakeit.TestApps;
import fr.evrotix.shakeit.activity.TutorialActivity;
import fr.evrotix.shakeit.donation.Donation;
import fr.evrotix.shakeit.firsttime.DonationExplainFirstTime;
import fr.evrotix.shakeit.firsttime.TutorialFirstTime;
import fr.evrotix.shakeit.firsttime.UpdateFirstTime;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void textAndVersionHelpers() {
		// Only the first letter is raised and the rest is kept as is, so "LGE" stays unchanged;
		// null gives an empty string.
		assertEquals("Samsung", Tools.capitalize("samsung"));
		assertEquals("LGE", Tools.capitalize("LGE"));
		assertEquals("", Tools.capitalize(null));
		// Both values come from the test build's package info: name "1.1", code 2.
		assertEquals("1.1", Tools.getVersionName(app));
		assertEquals(2, Tools.getVersionCode(app));
		// The SKU is built from the amount 5; the label "5 €" plays no part in it.
		assertEquals("fr.sample.shakeit.don_5", new Donation(5, "5 €").sku);
	}

	@Test
	public void appAndServiceHelpers() {
		List<ApplicationInfo> installed = new ArrayList<>();
		// The last argument decides whether the fake package gets a launch intent, so Hidden has
		// none.
		installed.add(TestApps.install(app, "com.example.zeta", "Zeta", true));
		installed.add(TestApps.install(app, "com.example.hidden", "Hidden", false));
		installed.add(TestApps.install(app, "com.example.alpha", "Alpha", true));
		// Packages without a launch intent are dropped and the rest come back ordered
		// alphabetically, Alpha before Zeta.
		List<ApplicationInfo> launchable = Tools.checkForLaunchIntent(app, installed);
		assertEquals(2, launchable.size());
		assertEquals("com.example.alpha", launchable.get(0).packageName);
		assertEquals("com.example.zeta", launchable.get(1).packageName);

		// With an empty running-service list the service reads as not running.
		assertFalse(Tools.isMyServiceRunning(app));
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, ShakeItService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		assertTrue(Tools.isMyServiceRunning(app));

		// Any activity can start the ACTION_VIEW intent; the URL comes back unchanged as its data.
		Tools.goToWebPage(Robolectric.setupActivity(TutorialActivity.class), "https://example.com/help");
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://example.com/help", page.getDataString());
	}

	@Test
	public void eachFirstTimeFlagIsTrueOnceAndOnItsOwn() {
		assertTrue(TutorialFirstTime.isFirst(app));
		assertFalse(TutorialFirstTime.isFirst(app));
		assertTrue(DonationExplainFirstTime.isFirst(app));
		assertFalse(DonationExplainFirstTime.isFirst(app));
		assertTrue(UpdateFirstTime.isFirst(app));
		assertFalse(UpdateFirstTime.isFirst(app));
	}
}
