/*
 * Does the same first-time check as the donation class, using its own preferences file and key, so
 * the two flags are consumed separately. The first call returns true and commits false. Any caller
 * consumes the flag, including the update check.
 */
package fr.evrotix.shakeit.firsttime;

import android.content.Context;
import android.content.SharedPreferences;

public class TutorialFirstTime {
	
	private static final String IS_FIRST_LAUNCH = "is_first_launch_donation_explain";
	private static final String MY_FIRST = "my_first_donation_explain";
	
    public static boolean isFirst(Context context) {
        final SharedPreferences reader = context.getSharedPreferences(
                MY_FIRST, Context.MODE_PRIVATE);
        final boolean first = reader.getBoolean(IS_FIRST_LAUNCH, true);
        if (first) {
            final SharedPreferences.Editor editor = reader.edit();
            editor.putBoolean(IS_FIRST_LAUNCH, false);
            editor.commit();
        }
        return first;
    }
	
}
