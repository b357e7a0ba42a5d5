/*
 * Builds a settings tab where a spinner picks the action a forward shake triggers, and saves that
 * choice and its options to the default shared preferences. onCreateView restores the stored
 * spinner position and shows the matching widgets. It then attaches a selection listener that, for
 * each position, toggles widgets, writes an action key and the pro_active flag, and restarts the
 * shake service. Position 1 lets the user pick an installed app from a list that a background task
 * builds into the loadingDialog, listadaptor and listener_appList fields. Position 11 saves a
 * music control choice from a radio group.
 */
package fr.evrotix.shakeit.fragment;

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
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ForwardFragmentTab extends Fragment {

	/**
	 * Shown while the app list is built. onPostExecute and onDestroy both dismiss it, and
	 * onPostExecute checks whether it is still showing before it opens the list.
	 */
	private ProgressDialog loadingDialog;
	/**
	 * Built in the background task and read by onPostExecute and by the list click handler; each
	 * press of the choose button replaces it.
	 */
	private ApplicationAdapter listadaptor = null;
	/**
	 * Created next to listadaptor, so the dialog and its tap handler always refer to the same
	 * adapter.
	 */
	private DialogInterface.OnClickListener listener_appList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View root;
		root = inflater.inflate(R.layout.tab_forward, container, false);
		final Spinner spinner = (Spinner) root.findViewById(R.id.spinner_features_forward);
		final TextView textview = (TextView) root.findViewById(R.id.textview_choose_forward);
		final TextView textview_app = (TextView) root.findViewById(R.id.textview_app_forward);
		final TextView textview_note_title = (TextView) root.findViewById(R.id.textview_note_title_forward);
		final TextView textview_note = (TextView) root.findViewById(R.id.textview_note_forward);
		final ImageView image_app = (ImageView) root.findViewById(R.id.img_app_forward);
		final Button button = (Button) root.findViewById(R.id.button_choose_forward);
		final RadioGroup radioMusicControl = (RadioGroup) root.findViewById(R.id.radioMusicControl_forward);
		// The same preferences file that the spinner listener, the radio listener and the app list
		// handler write to.
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Stored spinner position. It is 0 when nothing was ever saved, which hides every optional
		// widget.
		final int i = settings.getInt("pro_forward_spinner_item", 0);
		// The listener is attached after this call, but a spinner still reports its initial
		// selection once laid out. The check against the stored position below keeps that first
		// callback from committing.
		spinner.setSelection(i);
		// Restores the widgets for the stored position and writes no preference. Positions 2 to 7,
		// 9 and 10 fall to the default case and hide everything, as position 0 does.
		switch (i) {
		case 0:
			hideComponents(textview, button);
			hideNoteComponents(textview_note_title, textview_note);
			hideAppComponents(textview_app, image_app);
			radioMusicControl.setVisibility(View.GONE);
			break;
		case 1:
			hideNoteComponents(textview_note_title, textview_note);
			showComponents(textview, button);
			textview.setText(getString(R.string.textview_features_vertical_apps));
			radioMusicControl.setVisibility(View.GONE);
			// Empty when no app was picked yet. getApplicationInfo then throws
			// NameNotFoundException, as it does for an uninstalled app, and the catch only prints
			// the trace, so no app name or icon is set.
			String package_name = settings.getString("pro_forward_app_package", "");
			try {
				ApplicationInfo app = getActivity().getPackageManager().getApplicationInfo(package_name, 0);
				Drawable draw = app.loadIcon(getActivity().getPackageManager());
				String app_name = app.loadLabel(getActivity().getPackageManager()).toString();
				showAppComponents(textview_app, image_app, app_name, draw);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case 11:
			hideNoteComponents(textview_note_title, textview_note);
			showComponents(textview, button);
			textview.setVisibility(View.VISIBLE);
			textview.setText(getString(R.string.music_control));
			radioMusicControl.setVisibility(View.VISIBLE);
			// Defaults to previous. A stored value other than the three known ones leaves every
			// radio button unchecked.
			String music_control_current = settings.getString("pro_forward_music_control", "previous");
			if (music_control_current.equals("previous")){
				radioMusicControl.check(root.findViewById(R.id.radioPrevious_forward).getId());
			} else if (music_control_current.equals("pause")){
				radioMusicControl.check(root.findViewById(R.id.radioPause_forward).getId());
			} else if (music_control_current.equals("next")){
				radioMusicControl.check(root.findViewById(R.id.radioNext_forward).getId());
			}
			break;
		case 8:
			hideComponents(textview, button);
			showNoteComponents(textview_note_title, textview_note, getString(R.string.secure_gps_desc));
			hideAppComponents(textview_app, image_app);
			radioMusicControl.setVisibility(View.GONE);
			break;
		default:
			hideComponents(textview, button);
			hideNoteComponents(textview_note_title, textview_note);
			hideAppComponents(textview_app, image_app);
			radioMusicControl.setVisibility(View.GONE);
			break;
		}

		// Registered after the restore switch, so that switch and this listener must agree on
		// which widgets each position shows.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, final View view,
					int position, long id) {
				// Preferences are read again on each callback, so the comparison below sees the
				// last committed position, not the value put into this editor.
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
				SharedPreferences.Editor editor = settings.edit();
				switch (position) {
				case 0:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					// Clearing the forward action keeps pro_active true while another direction
					// still has an action. For example, a stored horizontal action of wifi with no
					// vertical action gives true, and both empty gives false.
					editor.putString("pro_forward_action", "");
					if(settings.getString("pro_horizontal_action", "").equals("") && settings.getString("pro_vertical_action", "").equals(""))
						editor.putBoolean("pro_active", false);
					else
						editor.putBoolean("pro_active", true);
					break;
				// Selecting this position writes no action yet. pro_forward_action becomes run_app
				// only once an app is tapped in the list dialog, so until then the previous action
				// stays stored.
				case 1:
					hideNoteComponents(textview_note_title, textview_note);
					showComponents(textview, button);
					radioMusicControl.setVisibility(View.GONE);
					textview.setText(getString(R.string.textview_features_vertical_apps));	
					// Each selection of position 1 sets a new click listener, replacing the old
					// one.
					button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Each click starts a new task that lists launchable apps off the main
							// thread and then shows them in a dialog.
							new AsyncTask<Void, Void, Void>() {

								@Override
								protected void onPreExecute() {
									// Indeterminate dialog with an empty title. It stays up until
									// onPostExecute or onDestroy dismisses it.
									loadingDialog = ProgressDialog.show(
											getActivity(), "",
											getString(R.string.loading), true);
								}

								@Override
								protected Void doInBackground(Void... params) {
									// Get a list of all of the apps installed; we'll use it
									// later
									// The clicked view's context stays set if the screen is
									// closed while the list loads.
									List<ApplicationInfo> applist = Tools.checkForLaunchIntent(
											v.getContext(), v.getContext()
													.getPackageManager()
													.getInstalledApplications(
															PackageManager.GET_META_DATA));

									// Load the adapter for displaying the apps in the
									// selection dialog
									listadaptor = new ApplicationAdapter(v.getContext(),
											R.layout.display_appselector, applist);
									// Only built here, not run. It runs when the user taps a row:
									// it saves the app as the forward action, marks the feature
									// active, restarts the service, and shows the app's label and
									// icon.
									listener_appList = new DialogInterface.OnClickListener() 
									{
										   public void onClick(DialogInterface dialog, int which) 
										   {
											   // which is the tapped row's index in the adapter
											   // built just above.
											   ApplicationInfo app = listadaptor.getItem(which);
											   String app_name = app.loadLabel(getActivity().getPackageManager()).toString();
											   String app_package = app.packageName;
											   Toast.makeText(getActivity().getApplicationContext(), getString(R.string.choices)+" "+app_name, Toast.LENGTH_SHORT).show();
											   
											   // Save the chosen app
											   SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
											   SharedPreferences.Editor editor = settings.edit();
											   // The action, active flag, package and label go into
											   // one commit, so they are stored together.
											   editor.putString("pro_forward_action", "run_app");
											   editor.putBoolean("pro_active", true);
											   editor.putString("pro_forward_app_package", app_package);
											   editor.putString("pro_forward_app_name", app_name);
											   editor.commit();
											    
												// Start the ShakeIt service
												Tools.startShakeItService(true, getActivity());
												
												// Show app on screen
												Drawable draw = app.loadIcon(getActivity().getPackageManager());
												showAppComponents(textview_app, image_app, app_name, draw);        
										   }
									};
									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									// Once the screen is destroyed, nothing is shown.
									if (loadingDialog != null && loadingDialog.isShowing()) {
										// Create a dialog box with the list of apps installed
										// on the phone and have the user pick one, and when
										// they do, save the chosen app's package name and label
										AlertDialog.Builder builder = new AlertDialog.Builder(
												getActivity());
										builder.setTitle(R.string.select_app);
										builder.setIcon(null);
										// The adapter supplies the rows and listener_appList
										// handles the tap; doInBackground sets both before this
										// runs.
										builder.setAdapter(listadaptor, listener_appList);
										AlertDialog dialog = builder.create();
										dialog.show();
										// Dismissed only after the list dialog is shown, so the
										// user never sees a gap between the two.
										loadingDialog.dismiss();
									}
								}
							}.execute((Void[]) null);
						}
					});
					break;
				// Positions 2 to 10 each store a fixed action name and set pro_active to true.
				// They differ only in the action string and, for position 8, the GPS note.
				case 2:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_forward_action", "recent_used_apps");
					editor.putBoolean("pro_active", true);
					break;
				case 3:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_forward_action", "expand_status_bar");
					editor.putBoolean("pro_active", true);
					break;
				case 4:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_forward_action", "flashlight");
					editor.putBoolean("pro_active", true);
					break;
				case 5:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_forward_action", "data_mobile");
					editor.putBoolean("pro_active", true);
					break;
				case 6:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_forward_action", "wifi");
					editor.putBoolean("pro_active", true);
					break;
				case 7:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_forward_action", "bluetooth");
					editor.putBoolean("pro_active", true);
					break;
				case 8:
					hideComponents(textview, button);
					// Position 8 is the only one that shows the note, filled with the GPS
					// description string.
					showNoteComponents(textview_note_title, textview_note, getString(R.string.secure_gps_desc));
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_forward_action", "gps");
					editor.putBoolean("pro_active", true);
					break;
				case 9:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_forward_action", "screen_rotation");
					editor.putBoolean("pro_active", true);
					break;
				case 10:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_forward_action", "back_home_screen");
					editor.putBoolean("pro_active", true);
					break;
				// Hides the choose button and app widgets, then shows the text view again as the
				// music title along with the radio group.
				case 11:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					textview.setVisibility(View.VISIBLE);
					textview.setText(getString(R.string.music_control));
					radioMusicControl.setVisibility(View.VISIBLE);
					editor.putString("pro_forward_action", "music_control");
					// -1 when no button is checked. None of the branches below then match, and no
					// music choice is written with this selection.
					int id_default = radioMusicControl.getCheckedRadioButtonId();
					RadioButton previous = (RadioButton)root.findViewById(R.id.radioPrevious_forward);
					RadioButton pause = (RadioButton)root.findViewById(R.id.radioPause_forward);
					RadioButton next = (RadioButton)root.findViewById(R.id.radioNext_forward);
					if(previous.getId()==id_default){
						editor.putString("pro_forward_music_control", "previous");
					}else if(pause.getId()==id_default){
						editor.putString("pro_forward_music_control", "pause");
					}else if(next.getId()==id_default){
						editor.putString("pro_forward_music_control", "next");
					}
					// Replaced on each selection of position 11. Every later radio change commits
					// straight away with its own editor, so the position check below does not
					// apply to it.
					radioMusicControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							RadioButton previous = (RadioButton)root.findViewById(R.id.radioPrevious_forward);
							RadioButton pause = (RadioButton)root.findViewById(R.id.radioPause_forward);
							RadioButton next = (RadioButton)root.findViewById(R.id.radioNext_forward);
							SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
							SharedPreferences.Editor editor = settings.edit();
							if(previous.getId()==checkedId){
								editor.putString("pro_forward_music_control", "previous");
							}else if(pause.getId()==checkedId){
								editor.putString("pro_forward_music_control", "pause");
							}else if(next.getId()==checkedId){
								editor.putString("pro_forward_music_control", "next");
							}
							// The music choice and the active flag are committed together before
							// the service is restarted.
							editor.putBoolean("pro_active", true);
							editor.commit();
							Tools.startShakeItService(true, getActivity());
						}
					});
					editor.putBoolean("pro_active", true);
					break;
				// An unknown position writes nothing but the spinner position.
				default:
					break;
				}
				// Put into the same editor as the branch's keys, so they are all committed
				// together or all dropped together by the check below.
				editor.putInt("pro_forward_spinner_item", position);
				// Only save when the selection differs from the stored one, so the first callback
				// for the restored selection writes nothing.
				if(settings.getInt("pro_forward_spinner_item", 0) != position)
					editor.commit();

				// Start the ShakeIt service
				Tools.startShakeItService(true, getActivity());
			}

			// Nothing to do; the stored choice stays as it was.
			@Override
			public void onNothingSelected(AdapterView<?> parent) {						
			}		
		});
		return root;
	}

	/**
	 * The loading dialog goes with the screen, and a list that is ready after that is not shown.
	 */
	@Override
	public void onDestroy() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * INVISIBLE keeps the text view's and button's space in the layout, unlike the GONE used by
	 * the note and app helpers.
	 */
	public void hideComponents(TextView textview, Button button) {
		textview.setVisibility(View.INVISIBLE);
		button.setVisibility(View.INVISIBLE);
	}

	/**
	 * Also clears the description; showNoteComponents always sets it again.
	 */
	public void hideNoteComponents(TextView title, TextView desc) {
		title.setVisibility(View.GONE);
		desc.setVisibility(View.GONE);
		desc.setText("");
	}
	
	/**
	 * Takes the label and icon out of the layout and clears the label text. The icon's drawable
	 * stays set until showAppComponents replaces it.
	 */
	public void hideAppComponents(TextView app, ImageView img) {
		app.setVisibility(View.GONE);
		app.setText("");
		img.setVisibility(View.GONE);
	}
	
	/**
	 * Counterpart of hideComponents; callers set the text view's text themselves.
	 */
	public void showComponents(TextView textview, Button button) {
		textview.setVisibility(View.VISIBLE);
		button.setVisibility(View.VISIBLE);
	}
	
	public void showNoteComponents(TextView title, TextView desc, String text) {
		title.setVisibility(View.VISIBLE);
		desc.setVisibility(View.VISIBLE);
		desc.setText(text);
	}
	
	/**
	 * Used on restore and after an app is picked, with a label and icon loaded from the package
	 * manager.
	 */
	public void showAppComponents(TextView app, ImageView img, String text, Drawable draw) {
		app.setVisibility(View.VISIBLE);
		app.setText(text);
		img.setVisibility(View.VISIBLE);
		img.setImageDrawable(draw);
	}

}
