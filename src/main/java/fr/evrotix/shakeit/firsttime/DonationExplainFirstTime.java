/*
 * Tells whether the app is running for the first time, judged by a flag in a private preferences
 * file. The first call returns true and commits false before it returns, so every later call
 * returns false.
 */
package fr.evrotix.shakeit.firsttime;

import android.content.Context;
import android.content.SharedPreferences;

public class DonationExplainFirstTime {
	
	private static final String IS_FIRST_LAUNCH = "is_first_launch";
	private static final String MY_FIRST = "my_first";
	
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
