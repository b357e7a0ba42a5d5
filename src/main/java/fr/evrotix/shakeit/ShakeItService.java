/*
 * Runs as an Android background service that listens to the accelerometer and turns a detected
 * shake into a user-chosen action. A start intent carries the settings as extras: handleCommand
 * stores them, registers the sensor listener, manages the foreground notification and derives the
 * force threshold, while a stop intent tears all of that down. Each accelerometer event is
 * compared with the previous sample, either as one summed force or per axis in pro mode, and a
 * MIN_PAUSE_BETWEEN_ACTIONS debounce gates the action. Actions go to system-feature handlers, app
 * launch or media broadcasts, and the torch is switched off after a chosen delay, checked on later
 * sensor events.
 */
package fr.evrotix.shakeit;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import fr.evrotix.shakeit.activity.MainActivity;
import fr.evrotix.shakeit.tools.Tools;

import java.lang.reflect.Method;

public class ShakeItService extends Service implements SensorEventListener {

	// Attributes
	private Sensor accelerometer;
	private SensorManager sensorManager;
	/**
	 * Copied from the start intent's extras in handleCommand; they stay at false until the first
	 * start command arrives.
	 */
	private boolean show_icon_notification, show_notification, energie_mode,
			active_autoOff, active_vibration;
	/**
	 * Seconds, as a string, before the torch is switched off automatically; getAutoOffTime maps it
	 * to a number.
	 */
	private String autoOff_time;
	/**
	 * User sensitivity value; calculSensibility turns it into min_force, with 20 meaning the
	 * device default.
	 */
	private int sensor_sensitivity;

	// Minimum delay between two shake actions, in milliseconds
	private static final int MIN_PAUSE_BETWEEN_ACTIONS = 1750;

	// Vibration duration
	private static final int VIBRATE = 300;

	// Constants
	private static final String DEVICE_MANUFACTURER = Tools
			.getDeviceManufacturer();
	private static final String DEVICE_MODEL = Tools.getDeviceModel();

	private static final int SENSIBILITY_BY_DEFAULT = 20;
	/**
	 * Static, so the threshold is shared by every instance and survives service restarts within
	 * the process; calculSensibility may overwrite the default for some device strings before
	 * deriving min_force.
	 */
	private static int min_force_default = 35;
	private static float min_force = min_force_default;

	/**
	 * Starting at construction time means no shake can fire an action during the first 1750 ms of
	 * the service's life.
	 */
	private long mLastActionTime = System.currentTimeMillis();

	/**
	 * Previous accelerometer sample; every shake check measures the change from these values, not
	 * the absolute reading.
	 */
	float lastX = 0, lastY = 0, lastZ = 0;

	/**
	 * Records only what toggleStatusBar last did, not the real panel state, so a panel closed by
	 * hand makes the next shake call collapse.
	 */
	private boolean openStatusBar = false;
	/**
	 * Full settings bundle kept so onSensorChanged can look up the action keys for each shake
	 * direction at event time.
	 */
	private Bundle extras;

	// Camera
	private boolean isFlashOn = false;
	private Camera camera;
	private Parameters parameters;

	/**
	 * Time the torch was last turned on; autoOffFlashlightService measures the auto-off delay from
	 * it.
	 */
	private long mFlashTime;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			handleCommand(intent);
		}
		// Asks the system to restart the service and hand back the last intent if it is killed, so
		// the saved settings are restored.
		return START_REDELIVER_INTENT;
	}

	public void handleCommand(Intent intent) {
		// The boolean "isStart" chooses between starting with new settings and a full shutdown.
		boolean startListening = intent.getExtras().getBoolean("isStart");
		if (startListening) {
			Log.d("StartServiceShakeIt", "Start");
			startListening();

			// Settings
			extras = intent.getExtras();

			sensor_sensitivity = intent.getExtras()
					.getInt("sensor_sensitivity");
			energie_mode = intent.getExtras().getBoolean("energie_mode");
			show_notification = intent.getExtras().getBoolean(
					"show_notification");
			show_icon_notification = intent.getExtras().getBoolean(
					"show_icon_notification");
			active_autoOff = intent.getExtras().getBoolean("active_autoOff");
			autoOff_time = intent.getExtras().getString("autoOff_time");
			active_vibration = intent.getExtras()
					.getBoolean("active_vibration");

			// Dropping foreground first lets showNotification rebuild the notification with the
			// current icon setting instead of keeping the old one.
			removeNotification();

			if (show_notification) {
				showNotification();
			} else {
				removeNotification();
			}

			// Must run after the extras are read, since it uses the new sensitivity to set
			// min_force.
			calculSensibility(sensor_sensitivity);
		} else {
			Log.d("StartServiceShakeIt", "Stop");
			stopListening();
			safeCloseCamera();
			removeNotification();
			// Called again after removeNotification; stopSelf then ends the service, which
			// triggers onDestroy.
			stopForeground(true);
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		Toast.makeText(ShakeItService.this, getString(R.string.service_stop),
				Toast.LENGTH_SHORT).show();
		stopListening();
		safeCloseCamera();
		removeNotification();
		super.onDestroy();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now;
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// In energy mode shakes count only while the screen is on; otherwise they count
			// always.
			if ((energie_mode && screenIsOn()) || (!energie_mode)) {

				// Pro mode checks the axes in order horizontal, vertical, forward, and only the
				// first axis over the threshold fires an action for this event.
				if (extras.getBoolean("pro_active") == true) {
					if (isHorizonalShakeOk(event.values[0])) {
						Log.d("", "Shake horizontal ok");
						now = System.currentTimeMillis();
						// Debounce: with the last action at t=10000 ms, an event at 11000 ms is
						// ignored and one at 11800 ms fires, since 1800 > 1750.
						if ((now - mLastActionTime) > MIN_PAUSE_BETWEEN_ACTIONS) {
							if (active_vibration == true)
								vibrate(VIBRATE);

							String action = extras
									.getString("pro_horizontal_action");
							Log.d("", "Action horizontale : " + action);

							// "run_app" and "music_control" read extra keys for their target; any
							// other non-empty value is treated as a system feature name, and an
							// empty one shows the no-action toast.
							if (action.equals("run_app")) {
								String app_package = extras
										.getString("pro_horizontal_app_package");
								String app_name = extras
										.getString("pro_horizontal_app_name");
								launchAppService(app_package, app_name);
							} else if (action.equals("music_control")) {
								String music_control_action = extras
										.getString("pro_horizontal_music_control");
								musicControl(music_control_action);
							} else if (!action.equals("")) {
								systemFeatureService(action);
							} else {
								Toast.makeText(ShakeItService.this,
										getString(R.string.no_action),
										Toast.LENGTH_SHORT).show();
							}
							// Updated only when an action ran, so ignored shakes do not extend the
							// pause.
							mLastActionTime = now;
						}
					} else if (isVerticalShakeOk(event.values[1])) {
						Log.d("", "Shake vertical ok");
						now = System.currentTimeMillis();
						if ((now - mLastActionTime) > MIN_PAUSE_BETWEEN_ACTIONS) {
							if (active_vibration == true)
								vibrate(VIBRATE);

							String action = extras
									.getString("pro_vertical_action");
							Log.d("", "Action verticale : " + action);

							if (action.equals("run_app")) {
								String app_package = extras
										.getString("pro_vertical_app_package");
								String app_name = extras
										.getString("pro_vertical_app_name");
								launchAppService(app_package, app_name);
							} else if (action.equals("music_control")) {
								String music_control_action = extras
										.getString("pro_vertical_music_control");
								musicControl(music_control_action);
							} else if (!action.equals("")) {
								systemFeatureService(action);
							} else {
								Toast.makeText(ShakeItService.this,
										getString(R.string.no_action),
										Toast.LENGTH_SHORT).show();
							}
							mLastActionTime = now;
						}
					} else if (isForwardShakeOk(event.values[2])) {
						Log.d("", "Shake forward ok");
						now = System.currentTimeMillis();
						if ((now - mLastActionTime) > MIN_PAUSE_BETWEEN_ACTIONS) {
							if (active_vibration == true) {
								vibrate(VIBRATE);
							}

							String action = extras
									.getString("pro_forward_action");
							Log.d("", "Action forward : " + action);

							if (action.equals("run_app")) {
								String app_package = extras
										.getString("pro_forward_app_package");
								String app_name = extras
										.getString("pro_forward_app_name");
								launchAppService(app_package, app_name);
							} else if (action.equals("music_control")) {
								String music_control_action = extras
										.getString("pro_forward_music_control");
								musicControl(music_control_action);
							} else if (!action.equals("")) {
								systemFeatureService(action);
							} else {
								Toast.makeText(ShakeItService.this,
										getString(R.string.no_action),
										Toast.LENGTH_SHORT).show();
							}
							mLastActionTime = now;
						}
					}
				} else {
					// Standard mode uses a single combined force from all three axes and the
					// "standard_" keys.
					if (isStandardShakeOk(event.values[0], event.values[1],
							event.values[2])) {
						Log.d("", "Shake standard ok");
						now = System.currentTimeMillis();
						if ((now - mLastActionTime) > MIN_PAUSE_BETWEEN_ACTIONS) {
							if (active_vibration == true) {
								vibrate(VIBRATE);
							}

							String action = extras.getString("standard_action");
							Log.d("", "Action standard : " + action);

							if (action.equals("run_app")) {
								String app_package = extras
										.getString("standard_app_package");
								String app_name = extras
										.getString("standard_app_name");
								launchAppService(app_package, app_name);
							} else if (action.equals("music_control")) {
								String music_control_action = extras
										.getString("standard_music_control");
								musicControl(music_control_action);
							} else if (!action.equals("")) {
								systemFeatureService(action);
							} else {
								Toast.makeText(ShakeItService.this,
										getString(R.string.no_action),
										Toast.LENGTH_SHORT).show();
							}
							mLastActionTime = now;
						}
					}
				}
			}

			// Stored on every accelerometer event, even when no action ran or the screen was off,
			// so each delta spans exactly two consecutive samples.
			lastX = event.values[0];
			lastY = event.values[1];
			lastZ = event.values[2];

		}

		// Auto-off is only evaluated when sensor events arrive, so the torch turns off on the
		// first event after the delay has passed.
		if (isFlashOn && active_autoOff && camera != null) {
			autoOffFlashlightService();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is not meant to be bound; binding stops listening and returns no binder.
		stopListening();
		removeNotification();
		return null;
	}

	public void startListening() {

		try {
			// SENSOR_DELAY_UI sets how often samples arrive, which sets the time span each shake
			// delta covers.
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

			accelerometer = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

			if (accelerometer != null) {
				// Registering the service itself routes samples to onSensorChanged.
				sensorManager.registerListener(this, accelerometer,
						SensorManager.SENSOR_DELAY_UI);

			} else {
				// No accelerometer available on this device
				Toast.makeText(getApplication(),
						getString(R.string.sensor_error), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopListening() {
		try {

			if (sensorManager != null) {
				// Removes this listener from all sensors it was registered for; the null check
				// covers a stop before any start.
				sensorManager.unregisterListener(this);
			}

		} catch (Exception e) {
			Log.d("sensorManager", e.getMessage());
		}
	}

	/**
	 * Main methods
	 */

	@SuppressWarnings("deprecation")
	public void showNotification() {
		try {
			Intent bIntent = new Intent(ShakeItService.this, MainActivity.class);
			// Tapping the notification opens MainActivity.
			PendingIntent pbIntent = PendingIntent.getActivity(
					ShakeItService.this, 0, bIntent, 0);
			Notification barNotif;
			NotificationCompat.Builder bBuilder = new NotificationCompat.Builder(
					ShakeItService.this).setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(getString(R.string.service_running))
					.setContentText(getString(R.string.service_notification))
					.setAutoCancel(true).setOngoing(true)
					.setContentIntent(pbIntent);

			// From Android 4.1, minimum priority hides the status bar icon
			// when the user chose not to show it
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
					&& !show_icon_notification) {
				bBuilder.setPriority(Notification.PRIORITY_MIN);
				barNotif = bBuilder.build();
			}

			else {
				barNotif = bBuilder.build();
			}

			// Running in the foreground with notification id 1 keeps the service from being killed
			// easily while it listens; any failure while building it is swallowed silently.
			startForeground(1, barNotif);

		} catch (Exception e) {
		}
	}

	public void removeNotification() {
		// Passing true also removes the foreground notification.
		stopForeground(true);
	}

	/**
	 * Maps a feature name from the extras to its handler; names that match none of the branches do
	 * nothing.
	 */
	private void systemFeatureService(String feature) {

		if (feature.equals("expand_status_bar")) {
			toggleStatusBar();
		} else if (feature.equals("flashlight")) {
			flashlightService();
		} else if (feature.equals("data_mobile")) {
			mobileDataService();
		} else if (feature.equals("wifi")) {
			wifiService();
		} else if (feature.equals("bluetooth")) {
			bluetoothService();
		} else if (feature.equals("gps")) {
			gpsService();
		} else if (feature.equals("back_home_screen")) {
			goHomeScreenService();
		} else if (feature.equals("screen_rotation")) {
			rotationService();
		} else if (feature.equals("recent_used_apps")) {
			recentAppsService();
		}
	}

	/**
	 * Expand or collapse the status bar
	 */
	private void toggleStatusBar() {
		// API level 16 and below use the older expand/collapse method names; newer levels use
		// expandNotificationsPanel/collapsePanels.
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;
		try {

			// StatusBarManager is not public API, so the service object and its methods are
			// reached by name through reflection; any failure is swallowed and the flag stays
			// unchanged.
			Object statusBarService = getSystemService("statusbar");
			Class<?> statusbarManager = Class
					.forName("android.app.StatusBarManager");

			if (statusBarService != null) {
				Method expand;
				if (!openStatusBar) {
					if (currentApiVersion <= 16)
						expand = statusbarManager.getMethod("expand");
					else
						expand = statusbarManager
								.getMethod("expandNotificationsPanel");

					expand.setAccessible(true);
					expand.invoke(statusBarService);
					// Flipped only after invoke succeeds, so a failed call leaves the next shake
					// trying the same direction.
					openStatusBar = true;
				} else {
					if (currentApiVersion <= 16)
						expand = statusbarManager.getMethod("collapse");
					else
						expand = statusbarManager.getMethod("collapsePanels");

					expand.setAccessible(false);
					expand.invoke(statusBarService);
					openStatusBar = false;
				}
			}

		} catch (Exception ex) {
		}
	}

	@SuppressLint("NewApi")
	/**
	 * Activate or desactivate Mobile Data
	 */
	private void mobileDataService() {
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Network type 0 is ConnectivityManager.TYPE_MOBILE. Both CONNECTED and CONNECTING count
		// as on, so the next shake turns data off. A device without a mobile radio has no such
		// network, and nothing to toggle.
		NetworkInfo mobileInfo = conMan.getNetworkInfo(0);
		if (mobileInfo == null)
			return;
		State mobile = mobileInfo.getState();
		if (mobile == NetworkInfo.State.CONNECTED
				|| mobile == NetworkInfo.State.CONNECTING)
			setMobileDataEnabled(false);
		else
			setMobileDataEnabled(true);
	}

	private void setMobileDataEnabled(boolean internet_status) {
		try {
			final ConnectivityManager conman = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// setMobileDataEnabled is looked up by reflection on the runtime ConnectivityManager
			// class; if it is absent the stack trace is printed and nothing changes.
			final Method setMobileDataEnabledMethod = conman.getClass()
					.getMethod("setMobileDataEnabled", boolean.class);
			setMobileDataEnabledMethod.invoke(conman, internet_status);
		} catch (final NoSuchMethodException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Activate or desactivate Wifi
	 */
	private void wifiService() {
		try {
			// Reads the current state and writes its opposite; exceptions from the manager are
			// swallowed.
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			boolean isWifiOn = wifiManager.isWifiEnabled();
			if (isWifiOn == true) {
				wifiManager.setWifiEnabled(false);
			} else {
				wifiManager.setWifiEnabled(true);
			}
		} catch (Exception e) {
		}
	}

	@SuppressLint("NewApi")
	/**
	 * Open camera object
	 */
	private void safeOpenCamera() {
		try {
			// Opens the default camera; on failure the toast is shown and camera and parameters
			// keep whatever they held before.
			camera = Camera.open();
			// A texture not attached to any view gives the preview a target, so startPreview can
			// run without a visible surface.
			camera.setPreviewTexture(new SurfaceTexture(0));

			// Cached so flashlightService can change the flash mode and write the parameters back
			// later.
			parameters = camera.getParameters();
		} catch (Exception e) {
			Toast.makeText(ShakeItService.this, getString(R.string.camera_failed),
					Toast.LENGTH_SHORT).show();
			Log.e(getString(R.string.app_name), "failed to open Camera");
			e.printStackTrace();
		}
	}

	/**
	 * Close camera object
	 */
	private void safeCloseCamera() {
		if (camera != null)
			camera.release();
	}

	/**
	 * Activate or desactivate Flashlight
	 */
	private void flashlightService() {
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			Toast.makeText(ShakeItService.this, getString(R.string.camera_error),
					Toast.LENGTH_SHORT).show();
		}

		else {
			// Opening the camera and setting torch mode happen inside one try. If the camera fails
			// to open, parameters or camera may be null and the catch shows the failure toast and
			// lets go of the camera. isFlashOn only flips after startPreview succeeds.
			if (!isFlashOn) {
				try {
					safeOpenCamera();
					parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
					camera.setParameters(parameters);
					camera.startPreview();
					isFlashOn = !isFlashOn;
					mFlashTime = System.currentTimeMillis();
				} catch (Exception ex) {
					ex.printStackTrace();
					safeCloseCamera();
					Toast.makeText(ShakeItService.this,
							getString(R.string.camera_failed), Toast.LENGTH_SHORT)
							.show();
					Log.d("Error", ex.getMessage());
				}
			} else {
				try {
					// Switches the flash mode, stops the preview and releases the camera before
					// flipping the flag; an exception here leaves isFlashOn true, so the next call
					// again takes this branch.
					parameters.setFlashMode(Parameters.FLASH_MODE_AUTO);
					camera.setParameters(parameters);
					camera.stopPreview();
					safeCloseCamera();

					isFlashOn = !isFlashOn;
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.d("Error", ex.getMessage());
				}

			}
		}
	}

	/**
	 * Activate autoOff Flashlight service
	 */
	private void autoOffFlashlightService() {
		// With autoOff_time "15", the limit is 15 * 1000 = 15000 ms, so a torch on for 16000 ms is
		// toggled off by this call.
		long now = System.currentTimeMillis();
		long lastChangeWasAgo = now - mFlashTime;

		if (lastChangeWasAgo > getAutoOffTime() * 1000)
			flashlightService();
	}

	/**
	 * Only the listed strings are recognised; any other value, such as "45", falls back to 30
	 * seconds.
	 */
	long getAutoOffTime() {
		int second = 30;

		if (autoOff_time.equals("5"))
			second = 5;
		else if (autoOff_time.equals("15"))
			second = 15;
		else if (autoOff_time.equals("30"))
			second = 30;
		else if (autoOff_time.equals("60"))
			second = 60;
		else if (autoOff_time.equals("90"))
			second = 90;
		else if (autoOff_time.equals("120"))
			second = 120;

		return second;
	}

	/**
	 * Activate or desactivate Bluetooth
	 */
	private void bluetoothService() {
		BluetoothAdapter mBluetoothAdapter;
		// A null adapter means the device has no Bluetooth support.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		if (mBluetoothAdapter == null) {
			// device not support Bluetooth
			Toast.makeText(this, getString(R.string.bluetooth_error),
					Toast.LENGTH_SHORT).show();
		} else {
			// Toggles: enable when off, disable when on.
			if (!mBluetoothAdapter.isEnabled())
				BluetoothAdapter.getDefaultAdapter().enable();
			else
				BluetoothAdapter.getDefaultAdapter().disable();
		}
	}

	/**
	 * Launch custom application
	 */
	private void launchAppService(String app_package, String app_name) {
		try {
			// getLaunchIntentForPackage returns null for a package that is not installed or has no
			// launcher activity.
			Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage(app_package);
			if (launchIntent != null) {
				launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				startActivity(launchIntent);
			} else {
				// Thrown on purpose so both kinds of failure reach the same user message, built as
				// error_1, a space, the app name, then error_2.
				throw new NameNotFoundException();
			}
		} catch (NameNotFoundException e) {
			Toast.makeText(
					this,
					getString(R.string.launchapp_error_1) + " " + app_name
							+ getString(R.string.launchapp_error_2),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Standard Shake methods
	 */

	private void calculSensibility(int sensibility) {

		// Certain manufacturer and model strings replace the default force before the sensitivity
		// is applied.
		if (DEVICE_MANUFACTURER.equals("LGE")) {
			if (DEVICE_MODEL.equals("Nexus 4") || DEVICE_MODEL.equals("Nexus 5"))
				min_force_default = 60;
		} else if (DEVICE_MANUFACTURER.equals("Samsung")) {
			min_force_default = 20;
		}

		// Sensibility test
		if (sensibility == SENSIBILITY_BY_DEFAULT)
			min_force = min_force_default;
		else {
			// Each sensitivity step moves the threshold by 2.5: with a default of 35, sensitivity
			// 24 gives 35 - 4 * 2.5 = 25 and 14 gives 35 + 6 * 2.5 = 50.
			min_force = (float) (min_force_default - (sensibility - SENSIBILITY_BY_DEFAULT) * 2.5);
		}

		// Lower bound: sensitivity 33 would give 2.5, so the threshold is raised to 5.
		if (min_force < 5)
			min_force = 5;
	}

	private boolean isStandardShakeOk(float currentX, float currentY,
			float currentZ) {
		float force_x = currentX - lastX;
		float force_y = currentY - lastY;
		float force_z = currentZ - lastZ;

		// Deltas are summed before taking the absolute value, so opposite moves cancel: dx=30,
		// dy=10, dz=0 gives 40 and fires at threshold 35, while dx=20, dy=-20, dz=0 gives 0 and
		// does not.
		float force = Math.abs(force_x + force_y + force_z);

		// The force must be strictly above min_force; equal values do not count.
		if (Float.compare(force, min_force) > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Per-axis check on x only; the vertical and forward checks apply the same rule to y and z.
	 */
	private boolean isHorizonalShakeOk(float currentX) {
		float force_x = currentX - lastX;

		float force = Math.abs(force_x);

		if (Float.compare(force, min_force) > 0) {
			return true;
		}

		return false;
	}

	private boolean isVerticalShakeOk(float currentY) {
		float force_y = currentY - lastY;

		float force = Math.abs(force_y);

		if (Float.compare(force, min_force) > 0) {
			return true;
		}

		return false;
	}

	private boolean isForwardShakeOk(float currentZ) {
		float force_z = currentZ - lastZ;

		float force = Math.abs(force_z);

		if (Float.compare(force, min_force) > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Vibrate
	 */

	private void vibrate(int time) {
		// Any failure, such as a missing vibrator service, is swallowed so the shake action still
		// runs.
		try {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(time);
		} catch (Exception e) {
		}
	}

	/**
	 * Active or desactivate GPS service
	 */
	private void gpsService() {
		final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Apps cannot switch the GPS provider, so when it is off this opens the location settings
		// screen; when it is already on, nothing happens.
		if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			// Needed to start an activity from a service context, which has no task of its own.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * Go Home Screen service
	 */
	private void goHomeScreenService() {
		// Brings the launcher to the front, the same as pressing Home.
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
	}

	/**
	 * Lock/Unlock Screen rotation
	 */
	private void rotationService() {
		// A missing setting is read as 0, so the first shake on such a device writes 1.
		int currentValue = android.provider.Settings.System.getInt(
				getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);
		if (currentValue == 1) {
			android.provider.Settings.System.putInt(getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0);
		} else {
			android.provider.Settings.System.putInt(getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 1);
		}
	}

	/**
	 * Open recent used appplications
	 */
	private void recentAppsService() {
		try {
			// Reaches the status bar binder through the non-public ServiceManager by reflection;
			// any failure prints a stack trace and nothing happens.
			Class<?> serviceManagerClass = Class
					.forName("android.os.ServiceManager");
			Method getService = serviceManagerClass.getMethod("getService",
					String.class);
			IBinder retbinder = (IBinder) getService.invoke(serviceManagerClass,
					"statusbar");
			// The binder's interface descriptor names the interface class, and its first public
			// member class supplies asInterface to wrap the binder.
			Class<?> statusBarClass = Class.forName(retbinder
					.getInterfaceDescriptor());
			Object statusBarObject = statusBarClass.getClasses()[0].getMethod(
					"asInterface", IBinder.class).invoke(null,
					new Object[] { retbinder });
			Method toggleRecentApps = statusBarClass
					.getMethod("toggleRecentApps");
			toggleRecentApps.setAccessible(true);
			toggleRecentApps.invoke(statusBarObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	/**
	 * Check if the screen is ON
	 */
	private boolean screenIsOn() {
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

		// isScreenOn is deprecated but still reports whether the screen is interactive.
		return powerManager.isScreenOn();
	}

	/**
	 * Music control service
	 */
	private void musicControl(String music_control_action) {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			// Commands go out as broadcasts with a "command" extra to whichever music service
			// listens for this action; unknown action strings send nothing.
			if (music_control_action.equals("next")) {
				Intent i = new Intent("com.android.music.musicservicecommand");
				i.putExtra("command", "next");
				sendBroadcast(i);
			} else if (music_control_action.equals("pause")) {
				// "pause" acts as a toggle: it pauses when music is playing and sends "play"
				// otherwise.
				if (audioManager.isMusicActive()) {
					Intent i = new Intent(
							"com.android.music.musicservicecommand");
					i.putExtra("command", "pause");
					sendBroadcast(i);
				} else {
					Intent i = new Intent(
							"com.android.music.musicservicecommand");
					i.putExtra("command", "play");
					sendBroadcast(i);
				}
			} else if (music_control_action.equals("previous")) {
				Intent i = new Intent("com.android.music.musicservicecommand");
				i.putExtra("command", "previous");
				sendBroadcast(i);
			}
		}
	}
}
