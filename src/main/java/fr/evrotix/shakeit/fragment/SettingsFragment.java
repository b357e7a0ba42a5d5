/*
 * Shows the settings screen from R.xml.preferences and saves each change into the default
 * SharedPreferences, calling Tools.startShakeItService after every change. onCreate finds the
 * preferences by key, registers this fragment as their click or change listener, and sets the
 * enabled state of dependent entries and the auto-off summary from stored values. The restore
 * entry asks for confirmation, then clears the prefs, writes defaults and reruns onCreate through
 * onResume.
 */
package fr.evrotix.shakeit.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import fr.evrotix.shakeit.R;
import fr.evrotix.shakeit.tools.Tools;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

	/**
	 * These keys must match those in R.xml.preferences; findPreference returns null for a key it
	 * cannot find, and the listener registration below would then throw.
	 */
	private String restore_key = "restore_default";
	private String energie_mode_key = "energie_mode";
	private String start_service_key = "start_service";
	private String sensor_sensitivity_key = "sensor_sensitivity";
	private String show_notification_key = "show_notification";
	private String show_icon_notification_key = "show_icon_notification";
	private String active_autoOff_key = "active_autoOff";
	private String autoOff_time_key = "autoOff_time";
	private String active_vibration_key = "active_vibration";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		Preference restore = findPreference(restore_key);
		restore.setOnPreferenceClickListener(this);
		Preference sensor_sensitivity = findPreference(sensor_sensitivity_key);
		sensor_sensitivity.setOnPreferenceChangeListener(this);
		Preference energie_mode = findPreference(energie_mode_key);
		energie_mode.setOnPreferenceChangeListener(this);
		Preference start_service = findPreference(start_service_key);
		start_service.setOnPreferenceChangeListener(this);
		Preference show_notification = findPreference(show_notification_key);
		show_notification.setOnPreferenceChangeListener(this);
		Preference active_autoOff = findPreference(active_autoOff_key);
		active_autoOff.setOnPreferenceChangeListener(this);
		Preference autoOff_time = findPreference(autoOff_time_key);
		autoOff_time.setOnPreferenceChangeListener(this);
		Preference active_vibration = findPreference(active_vibration_key);
		active_vibration.setOnPreferenceChangeListener(this);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The notification icon entry is wired and toggled only on API 16 and above; it stays
		// enabled only while show_notification is on, which defaults to true.
		if (Build.VERSION.SDK_INT >= 16){
			Preference show_icon_notification = findPreference(show_icon_notification_key);
			show_icon_notification.setOnPreferenceChangeListener(this);
			boolean ok = settings.getBoolean(show_notification_key, true);
			if(ok)
				show_icon_notification.setEnabled(true);
			else
				show_icon_notification.setEnabled(false);
		}
		// Same dependency for the auto-off delay, which is enabled when active_autoOff was never
		// stored.
		boolean ok = settings.getBoolean(active_autoOff_key, true);
		if(ok)
			autoOff_time.setEnabled(true);
		else
			autoOff_time.setEnabled(false);
		
		setAutoOffLabel();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		final String key = preference.getKey();

		if (key.equals(restore_key)) { 
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  
			builder.setMessage(R.string.restore_desc); 
			builder.setTitle(R.string.restore_dialog);
			builder.setIcon(R.drawable.ic_action_warning);
			builder.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					restoreSettings();
				}
			});
			builder.setNegativeButton(android.R.string.cancel,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});

			AlertDialog dialog = builder.create();  
			dialog.show(); 
		}
		// Returns true for any key, marking the click as handled.
		return true;
	}

	public void saveSettings() {
		SharedPreferences prefs = getActivity().getSharedPreferences("preferences", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.commit();
	}

	public void restoreSettings() {
		// Everything in the default prefs is wiped, including the pro_* keys written by the tabs,
		// before the sensitivity default of 20 and pro_active false are written back.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().clear().commit();
		//Reset default sensor_sensitivity
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(sensor_sensitivity_key, 20);
		editor.commit();
		//Reset default features
		editor.putBoolean("pro_active", false).commit();
		Tools.startShakeItService(true,getActivity());
		// onResume reruns onCreate, so the enabled states and the auto-off summary reflect the
		// cleared values.
		onResume();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Each branch commits the new value at once under the same key, converted from its Object
		// form; returning true also lets the preference keep the value.
		final String key = preference.getKey();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		SharedPreferences.Editor editor = settings.edit();

		if (key.equals(sensor_sensitivity_key)) {
			// Integer.parseInt throws NumberFormatException if the value is not a plain integer.
			editor.putInt(sensor_sensitivity_key, Integer.parseInt(newValue.toString())).commit();
			String msg = Tools.getDeviceManufacturer() +" "+ Tools.getDeviceModel();
		} else if (key.equals(energie_mode_key)) {
			editor.putBoolean(energie_mode_key, Boolean.parseBoolean(newValue.toString())).commit();
		} else if (key.equals(start_service_key)) {
			editor.putBoolean(start_service_key, Boolean.parseBoolean(newValue.toString())).commit();
		} else if (key.equals(show_notification_key)) {
			editor.putBoolean(show_notification_key, Boolean.parseBoolean(newValue.toString())).commit();	
			if (Build.VERSION.SDK_INT >= 16){
				boolean ok = Boolean.parseBoolean(newValue.toString());
				Preference pref = findPreference(show_icon_notification_key);
				if(ok)
					pref.setEnabled(true);
				else
					pref.setEnabled(false);
			}
		}else if (key.equals(show_icon_notification_key)) {
			editor.putBoolean(show_icon_notification_key, Boolean.parseBoolean(newValue.toString())).commit();
		}else if (key.equals(active_autoOff_key)) {
			editor.putBoolean(active_autoOff_key, Boolean.parseBoolean(newValue.toString())).commit();
			boolean ok = Boolean.parseBoolean(newValue.toString());
			Preference pref = findPreference(autoOff_time_key);
			if(ok)
				pref.setEnabled(true);
			else
				pref.setEnabled(false);
		}else if (key.equals(autoOff_time_key)) {
			// Stored as a string, matching the "30" default that setAutoOffLabel reads.
			editor.putString(autoOff_time_key, newValue.toString()).commit();
			findPreference(autoOff_time_key).setSummary(autoOffLabel(newValue.toString()));	
		}else if (key.equals(active_vibration_key)) {
			editor.putBoolean(active_vibration_key, Boolean.parseBoolean(newValue.toString())).commit();
		}

		Tools.startShakeItService(true,getActivity());
		return true;
	}
	
	/**
	 * Any value other than 5, 15, 30, 60, 90 or 120 is shown as 30; e.g. "45" yields the
	 * autoOff_after text, then 30, then the autoOff_seconds text.
	 */
	private String autoOffLabel(String key){
		String value = "";
		if(key.equals("5"))
			value = "5";
		else if(key.equals("15"))
			value = "15";
		else if(key.equals("30"))
			value = "30";
		else if(key.equals("60"))
			value = "60";
		else if(key.equals("90"))
			value = "90";
		else if(key.equals("120"))
			value = "120";
		else
			value = "30";
		return getString(R.string.autoOff_after)+" "+value+" "+getString(R.string.autoOff_seconds);
	}
	
	private void setAutoOffLabel(){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		findPreference(autoOff_time_key).setSummary(autoOffLabel(settings.getString(autoOff_time_key,"30")));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs onCreate again on each resume, rereading stored values into enabled states and the
		// summary.
		onCreate(null);
	}
}
