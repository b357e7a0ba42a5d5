/*
 * Drives ShakeItService on Robolectric the way the app does. Settings go into the default shared
 * preferences, Tools turns them into a start command, and fake accelerometer readings with a moved
 * clock play the shakes. Each test then checks a side effect: the wifi state, a broadcast, a
 * started activity, a toast, the camera or the vibrator. The helpers share one service controller
 * per test, so later start calls hand the same service new commands, as repeated starts do on a
 * phone.
 */
package fr.evrotix.shakeit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import fr.evrotix.shakeit.tools.Tools;

// Instrumented so that the service's System.currentTimeMillis() follows Robolectric's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "fr.evrotix.shakeit")
public class ShakeItServiceTest {

	/**
	 * Action of the broadcast the tests expect for music control. The command travels in its
	 * "command" extra.
	 */
	private static final String MUSIC = "com.android.music.musicservicecommand";

	private Application app;
	private SharedPreferences prefs;
	private SensorManager sensors;
	private Sensor accelerometer;
	/**
	 * Created by the first start call and reused after it, so one service instance lives through
	 * the whole test and destroy reaches it.
	 */
	private ServiceController<ShakeItService> controller;
	/**
	 * Each command gets a new, growing start id, as the system would give.
	 */
	private int startId;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Registering a fake accelerometer gives the service a sensor to listen to. Without it, no
		// reading would reach the service.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
	}

	/** Sends the service the start command that Tools builds from the stored settings. */
	private ShakeItService start() {
		// Tools reads the stored settings and asks the application to start the service. The
		// shadow records that intent instead of running it.
		Tools.startShakeItService(true, app);
		Intent command = shadowOf(app).getNextStartedService();
		// Checks that the recorded command targets the service before it is replayed into the
		// controller.
		assertEquals(ShakeItService.class.getName(), command.getComponent().getClassName());
		if (controller == null)
			controller = Robolectric.buildService(ShakeItService.class, command).create();
		else
			controller.withIntent(command);
		controller.startCommand(0, ++startId);
		return controller.get();
	}

	private ShakeItService startWith(String action) {
		prefs.edit().putString("standard_action", action).commit();
		return start();
	}

	/**
	 * Delivers one accelerometer reading, at the current fake time, to every registered listener,
	 * the service included.
	 */
	private void sample(float x, float y, float z) {
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { x, y, z }).build());
	}

	/** A shake after the spacing has passed, then the phone back at rest. */
	private void shake(float x, float y, float z) {
		// Two seconds is more than the spacing between shakes, so the first reading counts. The
		// return to 0 comes at the same instant and is not taken as a second shake, so each call
		// toggles an action once.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		sample(x, y, z);
		sample(0, 0, 0);
	}

	private boolean wifiOn() {
		return ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
	}

	private Intent lastBroadcast() {
		java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Null when nothing was broadcast. The caller's getAction or getStringExtra then throws
		// and the test fails.
		return sent.isEmpty() ? null : sent.get(sent.size() - 1);
	}

	@Test
	public void startListensWithNotificationAndStopEndsIt() {
		ShakeItService service = start();
		assertTrue(shadowOf(sensors).hasListener(service, accelerometer));
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertNotNull(notification);
		// With the default settings, the foreground notification keeps default priority.
		assertEquals(Notification.PRIORITY_DEFAULT, notification.priority);

		Tools.startShakeItService(false, app);
		// The stop command goes through the same controller so that it reaches the running
		// service.
		controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, ++startId);
		assertFalse(shadowOf(sensors).hasListener(service));
		assertTrue(shadowOf(service).isForegroundStopped());
		assertTrue(shadowOf(service).isStoppedBySelf());

		// The system destroys the stopped service.
		controller.destroy();
		assertEquals(app.getString(R.string.service_stop), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void notificationFollowsItsSettings() {
		prefs.edit().putBoolean("show_icon_notification", false).commit();
		ShakeItService service = start();
		// Hiding the icon lowers the notification to minimum priority.
		assertEquals(Notification.PRIORITY_MIN, shadowOf(service).getLastForegroundNotification().priority);

		prefs.edit().putBoolean("show_notification", false).commit();
		// Turning the notification off in a new command takes the running service out of the
		// foreground and leaves no notification.
		start();
		assertTrue(shadowOf(service).isForegroundStopped());
		assertNull(shadowOf(service).getLastForegroundNotification());
	}

	@Test
	public void strongShakeRunsTheStandardActionAndWeakDoesNot() {
		startWith("wifi");
		boolean before = wifiOn();
		// At the default sensitivity a reading of 20 is too weak and 40 toggles wifi. A -40 on Z
		// then toggles it back, so neither the axis nor the sign matters for the standard action.
		shake(20, 0, 0);
		assertEquals(before, wifiOn());
		shake(40, 0, 0);
		assertEquals(!before, wifiOn());
		shake(0, 0, -40);
		assertEquals(before, wifiOn());
	}

	@Test
	public void systemActionsRunOnAShake() {
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		boolean bluetoothBefore = bluetooth.isEnabled();
		startWith("bluetooth");
		shake(40, 0, 0);
		assertEquals(!bluetoothBefore, bluetooth.isEnabled());

		Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		startWith("screen_rotation");
		shake(40, 0, 0);
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));

		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		startWith("gps");
		shake(40, 0, 0);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

		startWith("back_home_screen");
		shake(40, 0, 0);
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		// A wifi-only tablet has no mobile network to toggle.
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no mobile network info, the only check is that the shake runs without throwing.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		startWith("data_mobile");
		shake(40, 0, 0);

		// An empty action ends in the no_action toast.
		startWith("");
		shake(40, 0, 0);
		assertEquals(app.getString(R.string.no_action), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void runAppLaunchesTheChosenAppOrNamesItInTheError() {
		TestApps.install(app, "com.example.notes", "Notes", true);
		prefs.edit().putString("standard_app_package", "com.example.notes")
				.putString("standard_app_name", "Notes").putString("pro_forward_app_name", "Other").commit();
		startWith("run_app");
		shake(40, 0, 0);
		assertEquals("com.example.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		// Once the stored package is gone, no activity starts and the toast names the stored app.
		prefs.edit().putString("standard_app_package", "com.example.gone").commit();
		start();
		shake(40, 0, 0);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Notes"));
	}

	@Test
	public void musicControlBroadcastsItsCommand() {
		prefs.edit().putString("standard_music_control", "next").commit();
		startWith("music_control");
		shake(40, 0, 0);
		assertEquals(MUSIC, lastBroadcast().getAction());
		assertEquals("next", lastBroadcast().getStringExtra("command"));

		// Pause becomes play when nothing plays.
		prefs.edit().putString("standard_music_control", "pause").commit();
		start();
		shake(40, 0, 0);
		assertEquals("play", lastBroadcast().getStringExtra("command"));
	}

	@Test
	public void flashlightTurnsOnAndGoesOffAfterTheAutoOffTime() {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// Auto-off is 15 s. The torch turns on at the shake, and 12 s later a reading of 1 on Z
		// leaves it on. At 16 s the next reading finds it off. Readings this small cannot count as
		// shakes by themselves.
		prefs.edit().putString("autoOff_time", "15").commit();
		ShakeItService service = startWith("flashlight");
		shake(40, 0, 0);
		// The service keeps its camera in a private field named camera, read here by reflection.
		Camera camera = ReflectionHelpers.getField(service, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

		ShadowSystemClock.advanceBy(Duration.ofSeconds(12));
		sample(0, 0, 1);
		assertTrue(shadowOf(camera).isPreviewing());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
		sample(0, 0, 0);
		assertFalse(shadowOf(camera).isPreviewing());

		// On again, then the system destroys the service: the camera is let go.
		shake(40, 0, 0);
		// Read again because the new shake may have opened a new camera.
		camera = ReflectionHelpers.getField(service, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		// Destroying the service while the torch is on must release the camera.
		controller.destroy();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void vibratesOnlyWhenVibrationIsOn() {
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		prefs.edit().putBoolean("active_vibration", false).commit();
		startWith("wifi");
		shake(40, 0, 0);
		assertFalse(shadowOf(vibrator).isVibrating());

		prefs.edit().putBoolean("active_vibration", true).commit();
		start();
		shake(40, 0, 0);
		// Each accepted shake vibrates for 300 ms.
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void proModeRunsEachDirectionsOwnAction() {
		// With pro mode on, each direction runs its own action and the standard wifi action must
		// not run.
		prefs.edit().putBoolean("pro_active", true).putString("standard_action", "wifi")
				.putString("pro_horizontal_action", "music_control").putString("pro_horizontal_music_control", "previous")
				.putString("pro_vertical_action", "back_home_screen")
				.putString("pro_forward_action", "music_control").putString("pro_forward_music_control", "next").commit();
		boolean wifi = wifiOn();
		start();
		shake(40, 0, 0);
		assertEquals("previous", lastBroadcast().getStringExtra("command"));
		shake(0, 40, 0);
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		shake(0, 0, 40);
		assertEquals("next", lastBroadcast().getStringExtra("command"));
		assertEquals(wifi, wifiOn());

		// A diagonal shake counts as horizontal only: X is checked first.
		shadowOf(app).clearBroadcastIntents();
		shake(40, 40, 0);
		assertEquals("previous", lastBroadcast().getStringExtra("command"));
		// No home-screen start shows that the vertical action did not also run.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void thresholdFollowsTheSensitivityWithAFloorOfFive() {
		boolean before = wifiOn();
		startWith("wifi");
		// At the default sensitivity, a reading of 35 is still too weak.
		shake(35, 0, 0);
		assertEquals(before, wifiOn());

		// Sensitivity 24 lets a reading of 26 through.
		prefs.edit().putInt("sensor_sensitivity", 24).commit();
		start();
		shake(26, 0, 0);
		assertEquals(!before, wifiOn());

		// At sensitivity 40 the threshold lies above 4 and at most 6. A reading of 4 leaves wifi
		// as it was, and 6 toggles it back.
		prefs.edit().putInt("sensor_sensitivity", 40).commit();
		start();
		shake(4, 0, 0);
		assertEquals(!before, wifiOn());
		shake(6, 0, 0);
		assertEquals(before, wifiOn());
	}

	@Test
	public void aSecondShakeWithinTheSpacingIsDropped() {
		boolean before = wifiOn();
		startWith("wifi");
		shake(40, 0, 0);
		// 1700 ms after the accepted shake, a 40 reading is dropped. 100 ms later the fall back to
		// 0 counts, so the service reacts to the change between readings, and the spacing lies
		// between 1700 and 1800 ms.
		ShadowSystemClock.advanceBy(Duration.ofMillis(1700));
		sample(40, 0, 0);
		assertEquals(!before, wifiOn());
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		sample(0, 0, 0);
		assertEquals(before, wifiOn());
	}

	@Test
	public void energyModeIgnoresShakesWhileTheScreenIsOff() {
		PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
		// The screen is not interactive, and with energie_mode at its default the shake is
		// ignored.
		shadowOf(power).setIsInteractive(false);
		boolean before = wifiOn();
		startWith("wifi");
		shake(40, 0, 0);
		assertEquals(before, wifiOn());

		prefs.edit().putBoolean("energie_mode", false).commit();
		start();
		shake(40, 0, 0);
		assertEquals(!before, wifiOn());
	}

	@Test
	public void autoOffTimeFallsBackToThirtySeconds() {
		// A time of 120 is kept, while 45 falls back to 30.
		prefs.edit().putString("autoOff_time", "120").commit();
		ShakeItService service = start();
		assertEquals(120, service.getAutoOffTime());
		prefs.edit().putString("autoOff_time", "45").commit();
		start();
		assertEquals(30, service.getAutoOffTime());
	}

	@Test
	public void bootStartsTheServiceOnlyWithStartWithPhoneOn() {
		// With the default settings, boot starts the service with isStart set to true.
		new OnBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("isStart", false));

		prefs.edit().putBoolean("start_service", false).commit();
		new OnBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// With start_service off, boot starts no service.
		assertNull(shadowOf(app).getNextStartedService());
	}
}
