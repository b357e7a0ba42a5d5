/*
 * Builds the settings tab for the vertical shake gesture: a spinner of actions whose chosen index
 * and action keys are stored in the default shared preferences. onCreateView restores the stored
 * index, sets the spinner and shows the widgets that index needs. It then installs a selection
 * listener that rewrites the preferences and calls Tools.startShakeItService after each selection.
 * For the app-launch entry, a button runs a background task that loads installed apps into an
 * adapter, then a list dialog stores the picked package. The loading dialog field is shared by
 * that task and onDestroy, and the helper methods show or hide the label-and-button, note and
 * app-display widget pairs.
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

public class VerticalFragmentTab extends Fragment {

	/**
	 * Click handler for the app list dialog; the background task assigns it and onPostExecute
	 * reads it, so it always holds the handler from the most recently run task.
	 */
	private DialogInterface.OnClickListener listener_appList;
	/**
	 * Adapter over the installed-app list; null until the first app-list task runs, after which
	 * the dialog and its click handler both read rows from it by position.
	 */
	private ApplicationAdapter listadaptor = null;
	/**
	 * Loading dialog of the current app-list task; onPostExecute shows the list only while this is
	 * still showing, and onDestroy dismisses it.
	 */
	private ProgressDialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.tab_vertical,
				container, false);
		final Spinner spinner = (Spinner) rootView
				.findViewById(R.id.spinner_features_vertical);
		final TextView textview = (TextView) rootView
				.findViewById(R.id.textview_choose_vertical);
		final TextView textview_app = (TextView) rootView
				.findViewById(R.id.textview_app_vertical);
		final TextView textview_note_title = (TextView) rootView
				.findViewById(R.id.textview_note_title_vertical);
		final TextView textview_note = (TextView) rootView
				.findViewById(R.id.textview_note_vertical);
		final ImageView image_app = (ImageView) rootView
				.findViewById(R.id.img_app_vertical);
		final Button button = (Button) rootView
				.findViewById(R.id.button_choose_vertical);
		final RadioGroup radioMusicControl = (RadioGroup) rootView
				.findViewById(R.id.radioMusicControl_vertical);
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Stored spinner index, 0 when nothing is saved; it decides which widgets are visible
		// before any selection happens.
		int savedItem = settings.getInt("pro_vertical_spinner_item", 0);

		spinner.setSelection(savedItem);
		// Only indexes 1, 8 and 11 need extra widgets; every other index, including 0 and any
		// unknown value, hides the label, button, note, app display and radio group.
		switch (savedItem) {
		default:
			hideComponents(textview, button);
			hideNoteComponents(textview_note_title, textview_note);
			hideAppComponents(textview_app, image_app);
			radioMusicControl.setVisibility(View.GONE);
			break;
		// App launch: the label and button show, and the stored package ("" if none) is looked up
		// so its label and icon appear. The button gets its click listener only in the selection
		// listener's case 1.
		case 1:
			hideNoteComponents(textview_note_title, textview_note);
			showComponents(textview, button);
			textview.setText(getString(R.string.textview_features_vertical_apps));
			radioMusicControl.setVisibility(View.GONE);

			String package_name = settings.getString("pro_vertical_app_package",
					"");
			ApplicationInfo app;
			try {
				app = getActivity().getPackageManager().getApplicationInfo(
						package_name, 0);
				Drawable draw = app.loadIcon(getActivity().getPackageManager());
				String app_name = app
						.loadLabel(getActivity().getPackageManager()).toString();
				showAppComponents(textview_app, image_app, app_name, draw);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case 8:
			hideComponents(textview, button);
			showNoteComponents(textview_note_title, textview_note,
					getString(R.string.secure_gps_desc));
			hideAppComponents(textview_app, image_app);
			radioMusicControl.setVisibility(View.GONE);
			break;
		case 11:
			hideNoteComponents(textview_note_title, textview_note);
			showComponents(textview, button);
			textview.setVisibility(View.VISIBLE);
			textview.setText(getString(R.string.music_control));
			radioMusicControl.setVisibility(View.VISIBLE);

			// Restores the stored music choice, "previous" if unset; a value other than the three
			// known ones leaves the group's check as the layout set it.
			String music_control_current = settings.getString(
					"pro_vertical_music_control", "previous");
			if (music_control_current
					.equals("previous")) {
				radioMusicControl.check(rootView.findViewById(
						R.id.radioPrevious_vertical).getId());
			} else if (music_control_current
					.equals("pause")) {
				radioMusicControl.check(rootView.findViewById(
						R.id.radioPause_vertical).getId());
			} else if (music_control_current
					.equals("next")) {
				radioMusicControl.check(rootView.findViewById(
						R.id.radioNext_vertical).getId());
			}
			break;
		}

		// Each selection shows the widgets for its index and puts its action key into one editor,
		// which is committed at the end only under the condition there.
		spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					final int position, long id) {
				SharedPreferences settings = PreferenceManager
						.getDefaultSharedPreferences(getActivity());
				SharedPreferences.Editor editor = settings.edit();

				switch (position) {
				// Positions above 11 change no widget and no action; only the spinner index is
				// put.
				default:
					break;
				case 0:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_vertical_action", "");
					// pro_active stays true while another gesture still has an action: vertical
					// cleared, horizontal "wifi", forward "" gives true; all three empty gives
					// false.
					if (settings.getString("pro_horizontal_action", "").equals("")
							&& settings.getString("pro_forward_action", "")
									.equals("")) {
						editor.putBoolean("pro_active", false);
					} else {
						editor.putBoolean("pro_active", true);
					}
					break;
				// Choosing the app entry writes no action by itself; "run_app" is stored only once
				// an app is picked from the dialog.
				case 1:
					hideNoteComponents(textview_note_title, textview_note);
					showComponents(textview, button);
					textview.setText(getString(R.string.textview_features_vertical_apps));
					radioMusicControl.setVisibility(View.GONE);
					button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// A new task is built on every click, since an AsyncTask instance can
							// be executed only once.
							final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

								@Override
								protected void onPreExecute() {
									// Runs on the UI thread before the background work;
									// indeterminate, with an empty title.
									loadingDialog = ProgressDialog.show(
											getActivity(), "",
											getString(R.string.loading), true);
								}

								// Builds both the adapter and its click handler off the UI thread
								// and leaves them in fields, which onPostExecute reads after this
								// returns.
								@Override
								protected Void doInBackground(Void... params) {
									// get a list of installed apps.
									// The clicked view's context stays set if the
									// screen is closed while the list loads.
									final List<ApplicationInfo> applist = Tools
											.checkForLaunchIntent(
													v.getContext(),
													v.getContext()
															.getPackageManager()
															.getInstalledApplications(
																	PackageManager.GET_META_DATA));

									listadaptor = new ApplicationAdapter(
											v.getContext(),
											R.layout.display_appselector,
											applist);

									listener_appList = new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

											// which is the tapped row's position, mapped back to
											// the adapter's item at that position.
											ApplicationInfo app = listadaptor
													.getItem(which);

											// Get name and package of the
											// application
											final String app_name = app
													.loadLabel(getActivity()
															.getPackageManager()).toString();
											final String app_package = app.packageName;

											Toast.makeText(
													getActivity()
															.getApplicationContext(),
													getString(R.string.choices)
															+ " " + app_name,
													Toast.LENGTH_SHORT).show();

											// The action, active flag, package and name are
											// committed together with commit, which writes
											// synchronously, so they are saved before
											// startShakeItService is called.
											SharedPreferences settings = PreferenceManager
													.getDefaultSharedPreferences(getActivity());
											SharedPreferences.Editor editor = settings
													.edit();
											editor.putString(
													"pro_vertical_action",
													"run_app");
											editor.putBoolean("pro_active", true);
											editor.putString(
													"pro_vertical_app_package",
													app_package);
											editor.putString(
													"pro_vertical_app_name",
													app_name);
											editor.commit();
											Tools.startShakeItService(true,
													getActivity());

											// The picked app's icon and label then replace
											// whatever the app display showed.
											Drawable draw = app
													.loadIcon(getActivity()
															.getPackageManager());
											showAppComponents(textview_app,
													image_app, app_name, draw);
										}
									};
									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									// The list dialog is shown before the loading dialog is
									// dismissed, so the screen never goes without a dialog in
									// between. Once the screen is destroyed, nothing is shown.
									if (loadingDialog != null && loadingDialog.isShowing()) {
										// The dialog rows come from the adapter and taps go to the
										// handler built in doInBackground.
										AlertDialog.Builder listDialogBuilder = new AlertDialog.Builder(
												getActivity());
										listDialogBuilder
												.setTitle(R.string.select_app);
										listDialogBuilder.setIcon(null);
										listDialogBuilder.setAdapter(
												listadaptor, listener_appList);
										AlertDialog listDialog = listDialogBuilder
												.create();
										listDialog.show();
										loadingDialog.dismiss();
									}
								}
							};
							// The task takes no parameters; all inputs come from the clicked view
							// and the fragment.
							task.execute((Void[]) null);
						}
					});
					break;
				// Run recent used apps
				case 2:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_vertical_action",
							"recent_used_apps");
					editor.putBoolean("pro_active", true);
					break;
				// Expand status bar
				case 3:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_vertical_action",
							"expand_status_bar");
					editor.putBoolean("pro_active", true);
					break;
				// Flashlight
				case 4:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_vertical_action", "flashlight");
					editor.putBoolean("pro_active", true);
					break;
				// Toggle Data/Mobile
				case 5:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_vertical_action", "data_mobile");
					editor.putBoolean("pro_active", true);
					break;
				// Toggle WiFi
				case 6:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_vertical_action", "wifi");
					editor.putBoolean("pro_active", true);
					break;
				// Toggle Bluetooth
				case 7:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_vertical_action", "bluetooth");
					editor.putBoolean("pro_active", true);
					break;
				// Toggle GPS
				case 8:
					hideComponents(textview, button);
					showNoteComponents(textview_note_title, textview_note,
							getString(R.string.secure_gps_desc));
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_vertical_action", "gps");
					editor.putBoolean("pro_active", true);
					break;
				// Toggle Screen Rotation
				case 9:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_vertical_action", "screen_rotation");
					editor.putBoolean("pro_active", true);
					break;
				// Back to home screen
				case 10:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					radioMusicControl.setVisibility(View.GONE);
					editor.putString("pro_vertical_action",
							"back_home_screen");
					editor.putBoolean("pro_active", true);
					break;
				// hideComponents hides the button as well; the label is then made visible again,
				// so only the label and radio group appear for music control.
				case 11:
					hideComponents(textview, button);
					hideNoteComponents(textview_note_title, textview_note);
					hideAppComponents(textview_app, image_app);
					textview.setVisibility(View.VISIBLE);
					textview.setText(getString(R.string.music_control));
					radioMusicControl.setVisibility(View.VISIBLE);
					editor.putString("pro_vertical_action", "music_control");

					// The group's checked button, restored in onCreateView from the stored choice,
					// is saved alongside the action key; if no button is checked,
					// getCheckedRadioButtonId returns -1 and no choice is written.
					int id_default = radioMusicControl
							.getCheckedRadioButtonId();
					RadioButton previous = (RadioButton) rootView
							.findViewById(R.id.radioPrevious_vertical);
					RadioButton pause = (RadioButton) rootView
							.findViewById(R.id.radioPause_vertical);
					RadioButton next = (RadioButton) rootView
							.findViewById(R.id.radioNext_vertical);
					if (previous.getId() == id_default) {
						editor.putString("pro_vertical_music_control",
								"previous");
					} else if (pause.getId() == id_default) {
						editor.putString("pro_vertical_music_control",
								"pause");
					} else if (next.getId() == id_default) {
						editor.putString("pro_vertical_music_control",
								"next");
					}

					// Later radio changes use their own editor and commit at once, independent of
					// the spinner's editor and its commit condition.
					radioMusicControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							RadioButton previous = (RadioButton) rootView
									.findViewById(R.id.radioPrevious_vertical);
							RadioButton pause = (RadioButton) rootView
									.findViewById(R.id.radioPause_vertical);
							RadioButton next = (RadioButton) rootView
									.findViewById(R.id.radioNext_vertical);

							SharedPreferences settings = PreferenceManager
									.getDefaultSharedPreferences(getActivity());
							SharedPreferences.Editor editor = settings.edit();
							// When checkedId matches none of the three buttons, no choice is
							// written but pro_active is still set and committed.
							if (previous.getId() == checkedId) {
								editor.putString("pro_vertical_music_control",
										"previous");
							} else if (pause.getId() == checkedId) {
								editor.putString("pro_vertical_music_control",
										"pause");
							} else if (next.getId() == checkedId) {
								editor.putString("pro_vertical_music_control",
										"next");
							}
							editor.putBoolean("pro_active", true);
							editor.commit();
							Tools.startShakeItService(true, getActivity());
						}
					});
					editor.putBoolean("pro_active", true);
					break;
				}
				// settings.getInt reads the committed value, not this pending edit: stored 3 and
				// selecting 4 commits, while selecting 3 again skips the commit, and the other
				// values put into this editor in that call are not committed either.
				editor.putInt("pro_vertical_spinner_item", position);
				// Only save when the selection differs from the stored one
				if (settings.getInt("pro_vertical_spinner_item", 0) != position) {
					editor.commit();
				}
				// Called after every selection, whether or not the commit above ran.
				Tools.startShakeItService(true, getActivity());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		return rootView;
	}

	/**
	 * The loading dialog goes with the screen, and a list that is ready after that is not shown.
	 */
	@Override
	public void onDestroy() {
		// Null when no app-list task has run; after this dismissal the task's onPostExecute check
		// fails and no list is shown.
		if (loadingDialog != null)
			loadingDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * INVISIBLE keeps the views' space in the layout, unlike the note and app helpers, which use
	 * GONE.
	 */
	public void hideComponents(TextView textview, Button button) {
		textview.setVisibility(View.INVISIBLE);
		button.setVisibility(View.INVISIBLE);
	}

	public void hideNoteComponents(TextView title, TextView desc) {
		title.setVisibility(View.GONE);
		desc.setVisibility(View.GONE);
		// The note text is cleared along with hiding; showNoteComponents always sets fresh text.
		desc.setText("");
	}

	public void hideAppComponents(TextView app, ImageView img) {
		app.setVisibility(View.GONE);
		// The label text is cleared but the image keeps its drawable; showAppComponents replaces
		// both when the display is shown again.
		app.setText("");
		img.setVisibility(View.GONE);
	}

	public void showComponents(TextView textview, Button button) {
		textview.setVisibility(View.VISIBLE);
		button.setVisibility(View.VISIBLE);
	}

	/**
	 * Used only for the GPS entry, with its description string as text.
	 */
	public void showNoteComponents(TextView title, TextView desc, String text) {
		title.setVisibility(View.VISIBLE);
		desc.setVisibility(View.VISIBLE);
		desc.setText(text);
	}

	public void showAppComponents(TextView app, ImageView img, String text,
			Drawable draw) {
		// Shows the app's label and icon, either from the stored package in onCreateView or from
		// the app picked in the dialog.
		app.setVisibility(View.VISIBLE);
		app.setText(text);
		img.setVisibility(View.VISIBLE);
		img.setImageDrawable(draw);
	}
}
