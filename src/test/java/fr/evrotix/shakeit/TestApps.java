package fr.evrotix.shakeit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The tests' other apps on the phone, and the commands sent to the service. */
public class TestApps {

	/** Installs an app, with a launcher activity when it is launchable. */
	public static ApplicationInfo install(Application app, String packageName, CharSequence label, boolean launchable) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// A non-localized label gives the app a label without any resources of its own.
		info.applicationInfo.nonLocalizedLabel = label;
		PackageManager pm = app.getPackageManager();
		shadowOf(pm).installPackage(info);
		if (launchable) {
			// The activity is named from the package; only the launcher filter makes it
			// launchable.
			ComponentName main = new ComponentName(packageName, packageName + ".Main");
			shadowOf(pm).addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(pm).addIntentFilterForActivity(main, filter);
		}
		return info.applicationInfo;
	}

	/** The newest of the intents sent to the service since the last look. */
	public static Intent lastServiceCommand(Application app) {
		Intent last = null;
		// This drains the queue, so a later call sees only newer commands. It returns null when
		// nothing was sent.
		for (Intent next; (next = shadowOf(app).getNextStartedService()) != null;)
			last = next;
		return last;
	}
}
