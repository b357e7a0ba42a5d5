package fr.evrotix.shakeit.firsttime;

import android.content.Context;
import android.content.SharedPreferences;

import fr.evrotix.shakeit.tools.Tools;

public class UpdateFirstTime {
	
	private static final String IS_FIRST_UPDATEDIALOG = "is_first_updateDialog";
	private static final String MY_FIRST_UPDATEDIALOG = "my_first_updateDialog";
	private static final String IS_VERSION = "last_version";
	
	/**
	 * Returns true whenever the stored version differs from the running one, or the flag is still
	 * true. The stored version starts as "1.0". It is rewritten when the flag is already cleared,
	 * or when the tutorial check returns false. That check runs only when the flag is true, and it
	 * consumes the tutorial's own first-launch flag.
	 */
	public static boolean isFirst(Context context) {
        final SharedPreferences reader = context.getSharedPreferences(
                MY_FIRST_UPDATEDIALOG, Context.MODE_PRIVATE);
        final boolean first = reader.getBoolean(IS_FIRST_UPDATEDIALOG, true);
        String version = reader.getString(IS_VERSION, "1.0");		
		String version_app = Tools.getVersionName(context);
		// If no version name is available, the key name "last_version" is compared instead.
		if(version_app == null){
			version_app = IS_VERSION;
		}
		if(!version.equals(version_app) || first){
			if(!first || !TutorialFirstTime.isFirst(context)){
				final SharedPreferences.Editor editor = reader.edit();
				editor.putBoolean(IS_FIRST_UPDATEDIALOG, false);
				editor.putString(IS_VERSION, version_app);
				editor.commit();
			}
			return true;
		}else
			return false;
    }

}
