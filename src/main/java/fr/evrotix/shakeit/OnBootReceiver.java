package fr.evrotix.shakeit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.evrotix.shakeit.tools.Tools;

/**
 * Runs on device boot, assuming the manifest registers it for the boot-completed broadcast.
 */
public class OnBootReceiver extends BroadcastReceiver {

	/**
	 * Passes true to the service starter; its meaning lives in Tools.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// start the service when the device is turned on
		Tools.startShakeItService(true, context);
	}
}
