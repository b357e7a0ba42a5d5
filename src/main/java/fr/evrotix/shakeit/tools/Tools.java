/*
 * Gathers static helpers used around the app: starting or stopping ShakeItService, checking its
 * state, sharing and rating the app, reading device and version info, and filtering installed
 * apps. Most of the string constants serve twice, as SharedPreferences keys and as Intent extra
 * names, so startShakeItService can copy each saved setting into the service Intent under the same
 * key. The rest hold values, and PREVIOUS is the default read for every music control key. Every
 * method is static and takes a Context when it needs system services or resources.
 */
package fr.evrotix.shakeit.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import fr.evrotix.shakeit.R;
import fr.evrotix.shakeit.ShakeItService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The class extends Activity but is used here only through its static members, and the annotation
 * keeps lint from flagging that it is not registered in the manifest.
 */
@SuppressLint("Registered")
public class Tools extends Activity {

    /**
     * Default returned for every action, app name and app package key that has no saved value,
     * both when reading preferences and in the Intent extras built from them.
     */
    public static final String NONE = "";
    public static final String WIFI = "wifi";
    public static final String BLUETOOTH = "bluetooth";
    public static final String DATA_MOBILE = "data_mobile";
    public static final String GPS = "gps";
    public static final String FLASHLIGHT = "flashlight"; // flash light
    public static final String SCREEN_ROTATION = "screen_rotation";
    public static final String RECENT_USED_APPS = "recent_used_apps";
    public static final String BACK_HOME_SCREEN = "back_home_screen";
    public static final String EXPAND_STATUS_BAR = "expand_status_bar";
    public static final String MUSIC_CONTROL = "music_control";
    public static final String RUN_APP = "run_app";
    /**
     * Same key as the "pro_active" preference read in startShakeItService, where it defaults to
     * false.
     */
    public static final String PRO_ACTIVE = "pro_active";
    //Preferences strings:
    //Standard mode preferences strings:
    public static final String STANDARD_ACTION = "standard_action";
    public static final String STANDARD_APP_NAME = "standard_app_name";
    public static final String STANDARD_APP_PACKAGE = "standard_app_package";
    public static final String STANDARD_MUSIC_CONTROL = "standard_music_control";  //music control command (previous, next, pause)
    public static final String STANDARD_SPINNER_ITEM = "standard_spinner_item";
    //Pro mode preferences strings:
    //Horizontal Preferences strings:
    public static final String PRO_HORIZONTAL_ACTION = "pro_horizontal_action";
    public static final String PRO_HORIZONTAL_APP_NAME = "pro_horizontal_app_name";
    public static final String PRO_HORIZONTAL_APP_PACKAGE = "pro_horizontal_app_package";
    public static final String PRO_HORIZONTAL_MUSIC_CONTROL = "pro_horizontal_music_control";  //music control command (previous, next, pause)
    public static final String PRO_HORIZONTAL_SPINNER_ITEM = "pro_horizontal_spinner_item";
    //Vertical Preferences strings:
    public static final String PRO_VERTICAL_ACTION = "pro_vertical_action";
    public static final String PRO_VERTICAL_APP_NAME = "pro_vertical_app_name";
    public static final String PRO_VERTICAL_APP_PACKAGE = "pro_vertical_app_package";
    public static final String PRO_VERTICAL_MUSIC_CONTROL = "pro_vertical_music_control";  //music control command (previous, next, pause)
    public static final String PRO_VERTICAL_SPINNER_ITEM = "pro_vertical_spinner_item";
    //Forward Preferences strings:
    public static final String PRO_FORWARD_ACTION = "pro_forward_action";
    public static final String PRO_FORWARD_APP_NAME = "pro_forward_app_name";
    public static final String PRO_FORWARD_APP_PACKAGE = "pro_forward_app_package";
    public static final String PRO_FORWARD_MUSIC_CONTROL = "pro_forward_music_control";  //music control command (previous, next, pause)
    public static final String PRO_FORWARD_SPINNER_ITEM = "pro_forward_spinner_item";
    //Music control consts
    public static final String PREVIOUS = "previous";
    public static final String PAUSE = "pause";
    public static final String NEXT = "next";

    /**
     * Sends ShakeItService either a start Intent carrying every saved setting or a stop Intent.
     * The start branch is taken only when start is true and isReadyToStart also returns true. If
     * start is true but the saved service_status is false, the stop Intent is sent instead.
     */
    public static void startShakeItService(boolean start, Context context) {

        if (start && isReadyToStart(context)) {

            // A failure while building or sending the start Intent is caught and shown as a short
            // toast, so it does not reach the caller.
            try {
                SharedPreferences sharedPref = PreferenceManager.
                        getDefaultSharedPreferences(context);
                Intent i = new Intent(context, ShakeItService.class);
                i.putExtra("isStart", true);
                i.putExtra("sensor_sensitivity", sharedPref.getInt("sensor_sensitivity", 20));
                i.putExtra("energie_mode", sharedPref.getBoolean("energie_mode", true));
                i.putExtra("show_notification", sharedPref.getBoolean("show_notification", true));
                i.putExtra("show_icon_notification", sharedPref.getBoolean("show_icon_notification", true));
                i.putExtra("active_autoOff", sharedPref.getBoolean("active_autoOff", true));
                // autoOff_time travels as a String, defaulting to "30", unlike sensor_sensitivity,
                // which is an int defaulting to 20.
                i.putExtra("autoOff_time", sharedPref.getString("autoOff_time", "30"));
                i.putExtra("active_vibration", sharedPref.getBoolean("active_vibration", true));
                i.putExtra("pro_active", sharedPref.getBoolean("pro_active", false));
                // Each mode's action, app name, app package and music command are copied under
                // their own constant, so the service can read them back by the same names. Unset
                // actions and apps fall back to NONE, and unset music commands fall back to
                // PREVIOUS.
                i.putExtra( STANDARD_ACTION , sharedPref.getString(STANDARD_ACTION , NONE));
                i.putExtra( STANDARD_APP_NAME , sharedPref.getString(STANDARD_APP_NAME , NONE));
                i.putExtra( STANDARD_APP_PACKAGE , sharedPref.getString(STANDARD_APP_PACKAGE , NONE));
                i.putExtra( STANDARD_MUSIC_CONTROL , sharedPref.getString(STANDARD_MUSIC_CONTROL , PREVIOUS));
                i.putExtra( PRO_HORIZONTAL_ACTION , sharedPref.getString(PRO_HORIZONTAL_ACTION , NONE));
                i.putExtra( PRO_HORIZONTAL_APP_NAME , sharedPref.getString(PRO_HORIZONTAL_APP_NAME , NONE));
                i.putExtra( PRO_HORIZONTAL_APP_PACKAGE , sharedPref.getString(PRO_HORIZONTAL_APP_PACKAGE , NONE));
                i.putExtra( PRO_HORIZONTAL_MUSIC_CONTROL , sharedPref.getString(PRO_HORIZONTAL_MUSIC_CONTROL , PREVIOUS));
                i.putExtra( PRO_VERTICAL_ACTION , sharedPref.getString(PRO_VERTICAL_ACTION , NONE));
                i.putExtra( PRO_VERTICAL_APP_NAME , sharedPref.getString(PRO_VERTICAL_APP_NAME , NONE));
                i.putExtra( PRO_VERTICAL_APP_PACKAGE , sharedPref.getString(PRO_VERTICAL_APP_PACKAGE , NONE));
                i.putExtra( PRO_VERTICAL_MUSIC_CONTROL , sharedPref.getString(PRO_VERTICAL_MUSIC_CONTROL , PREVIOUS));
                i.putExtra( PRO_FORWARD_ACTION , sharedPref.getString(PRO_FORWARD_ACTION , NONE));
                i.putExtra( PRO_FORWARD_APP_NAME , sharedPref.getString(PRO_FORWARD_APP_NAME , NONE));
                i.putExtra( PRO_FORWARD_APP_PACKAGE , sharedPref.getString(PRO_FORWARD_APP_PACKAGE , NONE));
                i.putExtra( PRO_FORWARD_MUSIC_CONTROL , sharedPref.getString(PRO_FORWARD_MUSIC_CONTROL , PREVIOUS));
                context.startService(i);
            } catch (Exception e) {
                Toast.makeText(context, context.getResources().getString(R.string.service_launch_error), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        } else {

            // The stop Intent still carries fixed values for the common extras, with isStart false
            // and both notification flags false. The service therefore gets the same set of
            // general extras whether it is started or stopped.
            Intent i = new Intent(context, ShakeItService.class);
            i.putExtra("isStart", false);
            i.putExtra("sensor_sensitivity", 20);
            i.putExtra("energie_mode", true);
            i.putExtra("show_notification", false);
            i.putExtra("show_icon_notification", false);
            i.putExtra("active_autoOff", true);
            i.putExtra("autoOff_time", "30");
            i.putExtra("active_vibration", true);
            context.startService(i);
        }
    }

    /**
     * Reads the saved service_status flag, which is true when never set, so a fresh install counts
     * as ready.
     */
    public static boolean isReadyToStart(Context context) {
        Boolean service_status;
        SharedPreferences sharedPref;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        service_status = sharedPref.getBoolean("service_status", true);
        return service_status;
    }

    /**
     * Reads the same service_status key with the same true default as isReadyToStart, so the two
     * return the same answer.
     */
    public static boolean getShakeitStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("service_status", true);
    }

    public static boolean isMyServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for all running services, since MAX_VALUE sets no limit, and matches each by fully
        // qualified class name. It returns true on the first match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ShakeItService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void shareIt(Context context) {
        // Builds a plain-text share whose subject and body come from string resources, then wraps
        // it in a chooser titled from resources so the user picks the target app each time.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String subject = context.getResources().getString(R.string.share_subject);
        String shareBody = context.getResources().getString(R.string.share_message);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_title)));
    }

    public static void rateIt(Context context) {
        // if app is installed then go to play store app
        Uri uri = Uri.parse("market://details?id=com.example.shakeit");
        // Tries the market: scheme first. If no app handles it, startActivity throws
        // ActivityNotFoundException and the same listing is opened over https instead.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {// if app is not installed then go to play store website
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.shakeit")));
        }
    }

    /**
     * Runs Build.MANUFACTURER through capitalize so that only its first letter may change, while
     * getDeviceModel returns Build.MODEL as is.
     */
    public static String getDeviceManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return capitalize(manufacturer);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Returns "" for null or empty input. Only the first character can change: "samsung" becomes
     * "Samsung", "Sony" is returned unchanged, and "lG" becomes "LG".
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Looks up this app's own package info. On NameNotFoundException the stack trace is printed
     * and null is returned, so callers must handle null.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Same lookup as getVersionName, but returns 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Opens the given URL with ACTION_VIEW, parsing the string as is.
     */
    public static void goToWebPage(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Returns a new list holding only the apps that have a launch intent, in display-name order.
     * The sort happens in place, so the caller's list is reordered too. For example, a list
     * holding one launchable app and one package with no launch intent comes back with just the
     * launchable app.
     */
    public static List<ApplicationInfo> checkForLaunchIntent(Context context, List<ApplicationInfo> list) {
        // sort the applications by Name
        Collections.sort(list, new ApplicationInfo.DisplayNameComparator(context.getPackageManager()));
        // remove apps with no Launch Intent
        List<ApplicationInfo> applist = new ArrayList<>();
        for (ApplicationInfo info : list) {
            try {
                if (context.getPackageManager().getLaunchIntentForPackage(info.packageName) != null) {
                    applist.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applist;
    }
}
