package fr.evrotix.shakeit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import fr.evrotix.shakeit.tools.Tools;

/**
 * Runs on device boot, assuming the manifest registers it for the boot-completed broadcast.
 */
public class OnBootReceiver extends BroadcastReceiver {

	/**
	 * Starts the service only when "start with phone" is on; Tools then checks that it is enabled.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// start the service when the device is turned on
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("start_service", true))
			Tools.startShakeItService(true, context);
	}
}
