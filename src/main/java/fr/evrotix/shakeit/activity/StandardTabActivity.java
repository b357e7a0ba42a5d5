/*
 * Lets the user choose from a spinner which standard action a shake runs, and stores the choice in
 * the default SharedPreferences. onCreate restores the saved spinner position and shows only the
 * views that position needs: an app picker for 1, a note for 8 and a music-control radio group for
 * 11. The spinner listener sets the views again, writes the matching "standard_action" with
 * "pro_active" false, stores the position and calls Tools.startShakeItService(true, ...). The app
 * list is loaded by an AsyncTask whose adapter, click listener and loading dialog live in fields
 * shared with onDestroy.
 */
package fr.evrotix.shakeit.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import fr.evrotix.shakeit.R;
import fr.evrotix.shakeit.adapter.ApplicationAdapter;
import fr.evrotix.shakeit.tools.Tools;

import java.util.List;

public class StandardTabActivity extends Activity {

    // private fields
    private ProgressDialog loadingDialog;
    /**
     * Filled by each app-list task on its background thread and read by the list dialog and its
     * click listener; null until the first list is loaded.
     */
    private ApplicationAdapter listadaptor=null;
    /**
     * Built together with listadaptor and handed to the list dialog, whose row index it receives
     * as which.
     */
    private DialogInterface.OnClickListener listener_appList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_standard);
        // The views are final so the anonymous listeners below can use them; they are looked up
        // once and reused by every callback.
        final Spinner spinner = (Spinner) findViewById(R.id.spinner_features_standard);
        final TextView textview = (TextView) findViewById(R.id.textview_choose_standard);
        final TextView textview_app = (TextView) findViewById(R.id.textview_app_standard);
        final TextView textview_note_title = (TextView) findViewById(R.id.textview_note_title_standard);
		final TextView textview_note = (TextView) findViewById(R.id.textview_note_standard);
        final ImageView image_app = (ImageView) findViewById(R.id.img_app_standard);
        final Button button = (Button) findViewById(R.id.button_choose_standard);
        final RadioGroup radioMusicControl = (RadioGroup) findViewById(R.id.radioMusicControl);

        //Restore the previously Spinner Item Selected and make respected actions
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Position 0 when nothing is stored; the values match the case labels of the spinner
        // listener below.
        final int spinnerItem = settings.getInt("standard_spinner_item", 0);
        // The selection is set before the listener exists, so this line alone stores nothing; the
        // views are set by the switch below.
        spinner.setSelection(spinnerItem);
        // Only positions 1, 8 and 11 need extra views here; the app button's click handler is not
        // attached in this switch but in case 1 of the spinner listener.
        switch (spinnerItem) {
            case 1:
                hideNoteComponents(textview_note_title, textview_note);
                showComponents(textview, button);
                textview.setText(getString(R.string.textview_features_vertical_apps));
                radioMusicControl.setVisibility(View.GONE);
                // Set previous saved App
                String package_name = settings.getString("standard_app_package", ""); //Get the previously launched apps package_name
                try {
                    // Icon and label are read from the installed package, not from the stored
                    // "standard_app_name", so they show the app as it is installed now.
                    ApplicationInfo app = getPackageManager().getApplicationInfo(package_name, 0);
                    Drawable draw = app.loadIcon(getPackageManager());
                    String app_name = app.loadLabel(getPackageManager()).toString();
                    showAppComponents(textview_app, image_app, app_name, draw);

                } catch (final PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                hideComponents(textview, button);
                showNoteComponents(textview_note_title, textview_note, getString(R.string.secure_gps_desc));
                hideAppComponents(textview_app, image_app);
                radioMusicControl.setVisibility(View.GONE);
                break;
            case 11:
                hideNoteComponents(textview_note_title, textview_note);
                showComponents(textview, button);
                textview.setVisibility(View.VISIBLE);
                textview.setText(getString(R.string.music_control));
                radioMusicControl.setVisibility(View.VISIBLE);
                // "previous" is used when nothing is stored; a value matching none of the three
                // words leaves the group as the layout checks it.
                String music_control_current = settings.getString("standard_music_control", "previous");
                if (music_control_current.equals("previous"))
                    radioMusicControl.check(findViewById(R.id.radioPrevious).getId());
                else if (music_control_current.equals("pause"))
                    radioMusicControl.check(findViewById(R.id.radioPause).getId());
                else if (music_control_current.equals("next"))
                    radioMusicControl.check(findViewById(R.id.radioNext).getId());
                break;
            default:
                // Hide components (Extra Settings)
                hideComponents(textview, button);
                hideNoteComponents(textview_note_title, textview_note);
                hideAppComponents(textview_app, image_app);
                radioMusicControl.setVisibility(View.GONE);
                break;
        }

        //Action listener to change some XML components @ Runtime
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The stored position is read from these settings before the commit below, so the
                // comparison there sees the old position.
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(StandardTabActivity.this);
                SharedPreferences.Editor editor = settings.edit();

                // Cases 2 to 10 hide every extra view, except that 8 shows the GPS note, and
                // otherwise differ only in the action word stored.
                switch (pos){
                    case 0:
                        // Hide components (Extra Settings)
                        hideComponents(textview, button);
                        hideNoteComponents(textview_note_title, textview_note);
                        hideAppComponents(textview_app, image_app);
                        radioMusicControl.setVisibility(View.GONE);
                        // Position 0 stores an empty action and, unlike the other positions,
                        // leaves "pro_active" as it was.
                        editor.putString("standard_action", "");
                        break;
                    case 1:
                        hideNoteComponents(textview_note_title, textview_note);
                        showComponents(textview, button);
                        textview.setText(getString(R.string.textview_features_vertical_apps));
                        radioMusicControl.setVisibility(View.GONE);

                        // No action is written for position 1 here; "standard_action" becomes
                        // "run_app" only once an app is picked, so until then the stored action
                        // stays the previous one and the app name and icon are left as they were.
                        button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                // A new task runs on each press, replacing the shared adapter and
                                // listener.
                                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected void onPreExecute() {
                                        // Runs on the UI thread before doInBackground, so the
                                        // loading dialog is up while the app list is built.
                                        loadingDialog = ProgressDialog.show(StandardTabActivity.this,
                                                "", getString(R.string.loading), true);
                                    }
                                    @Override
                                    protected Void doInBackground(Void... args) {
                                        //Get Only Apps with Launcher intent
                                        List<ApplicationInfo> applist = Tools.checkForLaunchIntent(StandardTabActivity.this,
                                                getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA));

                                        // Kept in fields so onPostExecute, which runs later on the
                                        // UI thread, and the click listener can both reach them.
                                        listadaptor = new ApplicationAdapter(StandardTabActivity.this, R.layout.display_appselector, applist);
                                        listener_appList = new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // which is the tapped row's position, so the app
                                                // comes from the same adapter the dialog displays.
                                                ApplicationInfo app = listadaptor.getItem(which);
                                                String app_name = app.loadLabel(getPackageManager()).toString();//Get new App name
                                                String app_package = app.packageName; //Get new App package name

                                                Toast.makeText(StandardTabActivity.this, getString(R.string.choices)+" "+app_name, Toast.LENGTH_SHORT).show();

                                                // Save New App Parameters
                                                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(StandardTabActivity.this);
                                                SharedPreferences.Editor editor = settings.edit();
                                                // Picking an app sets the action to running it,
                                                // turns "pro_active" off and saves package and name;
                                                // commit writes them before the service is asked to
                                                // start.
                                                editor.putString("standard_action", "run_app");
                                                editor.putBoolean("pro_active", false);
                                                editor.putString("standard_app_package", app_package);
                                                editor.putString("standard_app_name", app_name);
                                                editor.commit();
                                                Tools.startShakeItService(true, StandardTabActivity.this);

                                                // Display New App
                                                Drawable draw = app.loadIcon(getPackageManager());
                                                showAppComponents(textview_app, image_app, app_name, draw);
                                            }
                                        };
                                        return null;
                                    }
                                    @Override
                                    protected void onPostExecute(Void result) {
                                        // The dialog is shown before the loading dialog is
                                        // dismissed; if the loading dialog was never created, or
                                        // the screen was destroyed meanwhile, no list is shown.
                                        if(null != loadingDialog && loadingDialog.isShowing()) {
                                            // The title comes from R.string.select_app and the
                                            // rows from listadaptor; tapping a row runs
                                            // listener_appList.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(StandardTabActivity.this);
                                            builder.setTitle(R.string.select_app);
                                            builder.setIcon(null);
                                            builder.setAdapter(listadaptor, listener_appList);
                                            AlertDialog dialog = builder.create();
                                            dialog.show();
                                            // The loading dialog is dismissed only after the list
                                            // dialog is shown, and only on this branch.
                                            loadingDialog.dismiss();
                                        }
                                    }
                                };
                                // The task takes no parameters; the null cast only fills the
                                // varargs.
                                task.execute((Void[])null);
                            }
                        });
                        break;
                    case 2:
                        hideComponents(textview, button);
                        hideNoteComponents(textview_note_title, textview_note);
                        hideAppComponents(textview_app, image_app);
                        radioMusicControl.setVisibility(View.GONE);
                        editor.putString("standard_action", "recent_used_apps");
                        editor.putBoolean("pro_active", false);
                        break;
                    case 3:
                        hideComponents(textview, button);
                        hideNoteComponents(textview_note_title, textview_note);
                        hideAppComponents(textview_app, image_app);
                        radioMusicControl.setVisibility(View.GONE);
                        editor.putString("standard_action", "expand_status_bar");
                        editor.putBoolean("pro_active", false);
                        break;
                    case 4:
                        hideComponents(textview, button);
                        hideNoteComponents(textview_note_title, textview_note);
                        hideAppComponents(textview_app, image_app);
                        radioMusicControl.setVisibility(View.GONE);
                        editor.putString("standard_action", "flashlight");
                        editor.putBoolean("pro_active", false);
                        break;
                    case 5:
                        hideComponents(textview, button);
                        hideNoteComponents(textview_note_title, textview_note);
                        hideAppComponents(textview_app, image_app);
                        radioMusicControl.setVisibility(View.GONE);
                        editor.putString("standard_action", "data_mobile");
                        editor.putBoolean("pro_active", false);
                        break;
                    case 6:
                        hideComponents(textview, button);
                        hideNoteComponents(textview_note_title, textview_note);
                        hideAppComponents(textview_app, image_app);
                        radioMusicControl.setVisibility(View.GONE);
                        editor.putString("standard_action", "wifi");
                        editor.putBoolean("pro_active", false);
                        break;
                    case 7:
                        hideComponents(textview, button);
                        hideNoteComponents(textview_note_title, textview_note);
                        hideAppComponents(textview_app, image_app);
                        radioMusicControl.setVisibility(View.GONE);
                        editor.putString("standard_action", "bluetooth");
                        editor.putBoolean("pro_active", false);
                        break;
                    case 8:
                        hideComponents(textview, button);
                        showNoteComponents(textview_note_title, textview_note, getString(R.string.secure_gps_desc));
                        hideAppComponents(textview_app, image_app);
                        radioMusicControl.setVisibility(View.GONE);
                        editor.putString("standard_action", "gps");
                        editor.putBoolean("pro_active", false);
                        break;
                    case 9:
                        hideComponents(textview, button);
                        hideNoteComponents(textview_note_title, textview_note);
                        hideAppComponents(textview_app, image_app);
                        radioMusicControl.setVisibility(View.GONE);
                        editor.putString("standard_action", "screen_rotation");
                        editor.putBoolean("pro_active", false);
                        break;
                    case 10:
                        hideComponents(textview, button);
                        hideNoteComponents(textview_note_title, textview_note);
                        hideAppComponents(textview_app, image_app);
                        radioMusicControl.setVisibility(View.GONE);
                        editor.putString("standard_action", "back_home_screen");
                        editor.putBoolean("pro_active", false);
                        break;
                    case 11:
                        // Position 11 hides everything first, then shows only the label and the
                        // radio group, so the choose button stays hidden.
                        hideComponents(textview, button);
                        hideNoteComponents(textview_note_title, textview_note);
                        hideAppComponents(textview_app, image_app);
                        textview.setVisibility(View.VISIBLE);
                        textview.setText(getString(R.string.music_control));
                        radioMusicControl.setVisibility(View.VISIBLE);

                        editor.putString("standard_action", "music_control");
                        // Set default music control (used for the first activity creation)
                        int id_default = radioMusicControl.getCheckedRadioButtonId();
                        RadioButton previous = (RadioButton) findViewById(R.id.radioPrevious);
                        RadioButton pause = (RadioButton) findViewById(R.id.radioPause);
                        RadioButton next = (RadioButton) findViewById(R.id.radioNext);
                        if (previous.getId() == id_default)
                            editor.putString("standard_music_control", "previous");
                        else if (pause.getId() == id_default)
                            editor.putString("standard_music_control", "pause");
                        else if (next.getId() == id_default)
                            editor.putString("standard_music_control", "next");

                        // A new listener replaces the old one each time position 11 is chosen.
                        // Each tap commits the new choice at once, apart from the spinner's own
                        // commit, and asks for a service start.
                        radioMusicControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                                RadioButton previous = (RadioButton) findViewById(R.id.radioPrevious);
                                RadioButton pause = (RadioButton) findViewById(R.id.radioPause);
                                RadioButton next = (RadioButton) findViewById(R.id.radioNext);
                                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(StandardTabActivity.this);
                                SharedPreferences.Editor editor = settings.edit();
                                // The three ids are compared in turn; an id matching none leaves
                                // the stored choice as it was but still commits "pro_active" and
                                // requests a start.
                                if (previous.getId() == checkedId)
                                    editor.putString("standard_music_control", "previous");
                                else if (pause.getId() == checkedId)
                                    editor.putString("standard_music_control", "pause");
                                else if (next.getId() == checkedId)
                                    editor.putString("standard_music_control", "next");
                                editor.putBoolean("pro_active", false);
                                editor.commit();
                                Tools.startShakeItService(true, StandardTabActivity.this);
                            }
                        });
                        // Put at the end of case 11 like the other positions, so it goes out with
                        // the spinner's commit.
                        editor.putBoolean("pro_active", false);
                        break;
                    default:
                        // Any other position changes no view and no preference apart from the
                        // stored position.
                        break;
                }
                // Commit happens only when the position differs from the stored one; the initial
                // callback Android fires for the restored selection therefore writes nothing.
                editor.putInt("standard_spinner_item", pos);
                if(settings.getInt("standard_spinner_item", 0) != pos)
                    editor.commit();

                // Called on every selection, including the first callback and positions whose
                // values were not committed.
                Tools.startShakeItService(true, StandardTabActivity.this);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // The loading dialog goes with the screen, and a list that is ready after that is not shown.
    @Override
    protected void onDestroy() {
        // The field keeps the last task's dialog after it ends, so this may dismiss a dialog that
        // is already closed, which Dialog.dismiss allows.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onDestroy();
    }

    // Hide components
    public void hideComponents(TextView textview, Button button){
        // Hide components (Extra Settings)
        textview.setVisibility(View.INVISIBLE);
        button.setVisibility(View.INVISIBLE);
    }

    public void hideNoteComponents(TextView title, TextView desc){
        // Hide components (Extra Settings)
        title.setVisibility(View.GONE);
        desc.setVisibility(View.GONE);
        // The text is cleared as well, so showNoteComponents must be given the text again each
        // time.
        desc.setText("");
    }

    public void hideAppComponents(TextView app, ImageView img){
        // Hide components (Extra Settings)
        app.setVisibility(View.GONE);
        // The app name is cleared, but the icon drawable stays on the hidden image view.
        app.setText("");
        img.setVisibility(View.GONE);
    }

    // Show components
    public void showComponents(TextView textview, Button button){
        // Show components (Extra Settings)
        textview.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
    }

    public void showNoteComponents(TextView title, TextView desc, String text){
        // Show components (Extra Settings)
        title.setVisibility(View.VISIBLE);
        desc.setVisibility(View.VISIBLE);
        desc.setText(text);
    }

    public void showAppComponents(TextView app, ImageView img, String text, Drawable draw){
        // Show components (Extra Settings)
        app.setVisibility(View.VISIBLE);
        app.setText(text);
        img.setVisibility(View.VISIBLE);
        // Name and icon are set together, both when the saved app is restored and after a new
        // pick, replacing any earlier app's icon.
        img.setImageDrawable(draw);
    }
}
