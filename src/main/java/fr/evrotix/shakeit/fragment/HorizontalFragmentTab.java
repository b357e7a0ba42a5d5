/*
 * Lets the user pick the action a horizontal shake triggers, and stores the choice in the default
 * SharedPreferences under pro_horizontal_* keys. onCreateView inflates the layout, restores the
 * saved spinner position and shows the matching widgets. It then installs a spinner listener that
 * writes the action key, recomputes pro_active and calls Tools.startShakeItService after each
 * selection. For the app-launch entry, a button loads the installed apps on an AsyncTask and shows
 * them in a chooser whose click handler commits the chosen package. The music-control entry adds a
 * radio group whose changes are committed directly, and the show/hide helpers toggle the paired
 * widgets each entry uses.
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

public class HorizontalFragmentTab extends Fragment
{  
	/**
	 * Built in doInBackground and read in onPostExecute, together with listener_appList, so both
	 * hold the most recent load; each press of the choose button replaces them.
	 */
	private ApplicationAdapter listadaptor = null;
	private DialogInterface.OnClickListener listener_appList;
	/**
	 * Shown in onPreExecute and dismissed either after the chooser opens or in onDestroy;
	 * onPostExecute reads its isShowing state to decide whether to open the chooser.
	 */
	private ProgressDialog loadingDialog;
		
	@Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   { 
        final View root = inflater.inflate(R.layout.tab_horizontal, container, false);
        
        final Spinner spinner = (Spinner) root.findViewById(R.id.spinner_features_horizontal);
        final TextView textview = (TextView) root.findViewById(R.id.textview_choose_horizontal);
        final TextView textview_app = (TextView) root.findViewById(R.id.textview_app_horizontal);
        final TextView textview_note_title = (TextView) root.findViewById(R.id.textview_note_title_horizontal);
		final TextView textview_note = (TextView) root.findViewById(R.id.textview_note_horizontal);
        final ImageView image_app = (ImageView) root.findViewById(R.id.img_app_horizontal);
		final Button button = (Button) root.findViewById(R.id.button_choose_horizontal);
		final RadioGroup radioMusicControl = (RadioGroup) root.findViewById(R.id.radioMusicControl_horizontal);
		
		// The position stored under pro_horizontal_spinner_item drives the initial widget state
		// below; the listeners reread the same default preferences file.
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		final int i = settings.getInt("pro_horizontal_spinner_item", 0);
		// setSelection also fires onItemSelected once the view is laid out. The listener compares
		// against the stored position so that this replay does not commit the prefs again.
		spinner.setSelection(i);
		// Only positions 1, 8 and 11 need extra widgets; every other position, 0 included, falls
		// to default, which hides all of them. Nothing is written to prefs in this switch.
		switch (i) {
		case 1:
			hideNoteComponents(textview_note_title, textview_note);
			showComponents(textview, button);
			textview.setText(getString(R.string.textview_features_vertical_apps));
			radioMusicControl.setVisibility(View.GONE);
			// The default is empty when no app was ever chosen; getApplicationInfo then throws
			// NameNotFoundException, as it does for an uninstalled package, and the app label and
			// icon are not set.
			String package_name = settings.getString("pro_horizontal_app_package", "");
			try {
				ApplicationInfo app = getActivity().getPackageManager().getApplicationInfo(package_name, 0);
				Drawable draw = app.loadIcon(getActivity().getPackageManager());
				String app_name = app.loadLabel(getActivity().getPackageManager()).toString();
				showAppComponents(textview_app, image_app, app_name, draw);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case 8:
			hideComponents(textview, button);
			showNoteComponents(textview_note_title,textview_note,getString(R.string.secure_gps_desc));
			hideAppComponents(textview_app, image_app);
			radioMusicControl.setVisibility(View.GONE);
			break;
		case 11:
			hideNoteComponents(textview_note_title,textview_note);
			showComponents(textview, button);
			textview.setVisibility(View.VISIBLE);
			textview.setText(getString(R.string.music_control));
			radioMusicControl.setVisibility(View.VISIBLE);
			// Defaults to previous; a stored value other than the three known ones checks no radio
			// button here.
			String music_control_current = settings.getString("pro_horizontal_music_control", "previous");
			if(music_control_current.equals("previous"))
				radioMusicControl.check(root.findViewById(R.id.radioPrevious_horizontal).getId());
			else if(music_control_current.equals("pause"))
				radioMusicControl.check(root.findViewById(R.id.radioPause_horizontal).getId());
			else if(music_control_current.equals("next"))
				radioMusicControl.check(root.findViewById(R.id.radioNext_horizontal).getId());
			break;
		default:
			hideComponents(textview, button);
			hideNoteComponents(textview_note_title,textview_note);
			hideAppComponents(textview_app, image_app);
			radioMusicControl.setVisibility(View.GONE);
			break;
		}
		
        // The listener is installed after setSelection, so the startup replay reaches it. With a
        // stored position of 1, that replay is what gives the choose button its click handler,
        // because the switch above does not set one.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        		// A fresh editor for each selection; every put made in the switch is saved only by
        		// the conditional commit at the end.
        		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        		SharedPreferences.Editor editor = settings.edit();
        		
        		switch (position) {
        		case 0:
        			hideComponents(textview, button);
        			hideNoteComponents(textview_note_title, textview_note);
        			hideAppComponents(textview_app, image_app);
        			radioMusicControl.setVisibility(View.GONE);
        			
        			editor.putString("pro_horizontal_action", "");
        			// Clearing the horizontal action turns pro_active off only if the vertical and
        			// forward actions are also empty; e.g. a vertical action of flashlight keeps
        			// pro_active true.
        			if(settings.getString("pro_vertical_action","").equals("") && settings.getString("pro_forward_action","").equals(""))
        				editor.putBoolean("pro_active", false);
        			else
        				editor.putBoolean("pro_active", true);
    				break;
    			case 1:
    				// No action key is written here: pro_horizontal_action becomes run_app only
    				// when an app is picked in the chooser, which commits with its own editor.
    				hideNoteComponents(textview_note_title, textview_note);
    				showComponents(textview, button);
    				textview.setText(getString(R.string.textview_features_vertical_apps));
    				radioMusicControl.setVisibility(View.GONE);
    				
    				// Each time this case runs, the button's listener is replaced, so only one
    				// handler stays attached.
    				button.setOnClickListener(new View.OnClickListener() {
    					@Override
    					public void onClick(View v) {
    						// get list of application from phone
    						AsyncTask<Void, Void, Void> task01 = new AsyncTask<Void, Void, Void>()
    						{
    							@Override
    							protected void onPreExecute()
    							{
    								loadingDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading), true);
    							}

    							@Override
    							protected Void doInBackground(Void... params)
    							{
    								// The installed app list is filtered by
    								// Tools.checkForLaunchIntent. Building it can be slow, so it
    								// runs off the UI thread. The clicked view's context stays set
    								// if the screen is closed while the list loads.
    								List<ApplicationInfo> applist = Tools.checkForLaunchIntent(v.getContext(),v.getContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA));

    								// The adapter's positions match the which index the chooser
    								// passes to the handler below.
    								listadaptor = new ApplicationAdapter(v.getContext(), R.layout.display_appselector, applist);

    								listener_appList = new DialogInterface.OnClickListener()
    								{
    									public void onClick(DialogInterface dialog, int which)
    									{
    										// which is the clicked row, so getItem returns the
    										// ApplicationInfo shown in that row.
    										ApplicationInfo app = listadaptor.getItem(which);  
    										String app_name = app.loadLabel(getActivity().getPackageManager()).toString();
    										String app_package = app.packageName;

    										Toast.makeText(getActivity().getApplicationContext(), getString(R.string.choices) + " " + app_name, Toast.LENGTH_SHORT).show();

    										SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
    										SharedPreferences.Editor editor = settings.edit();

    										// These four keys are committed together, apart from
    										// the spinner editor; the startup branch for position
    										// 1 later reads pro_horizontal_app_package to redraw
    										// the label and icon.
    										editor.putString("pro_horizontal_action", "run_app");
    										editor.putBoolean("pro_active", true);
    										editor.putString("pro_horizontal_app_package", app_package);
    										editor.putString("pro_horizontal_app_name", app_name);
    										editor.commit();

    										// Called after the commit, so startShakeItService runs
    										// with the new keys already stored.
    										Tools.startShakeItService(true,getActivity());
    										Drawable draw = app.loadIcon(getActivity().getPackageManager());
    										showAppComponents(textview_app, image_app, app_name, draw);

    									}
    								};
    								return null;
    							}

    							@Override
    							protected void onPostExecute(Void result)
    							{
    								// onPreExecute always assigns this field. It is null only if
    								// the field was never set, and it is no longer showing once the
    								// screen is destroyed; then no chooser is shown.
    								if (loadingDialog != null && loadingDialog.isShowing())
    								{
    									// Reached only while the loading dialog is still showing;
    									// the loading dialog is dismissed only after the chooser
    									// is shown.
    									final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    									builder.setTitle(R.string.select_app);
    									builder.setIcon(null);
    									builder.setAdapter(listadaptor, listener_appList);
    									AlertDialog dialog = builder.create();
    									dialog.show();
    									loadingDialog.dismiss();
    								}
    							}				
    						};
    						task01.execute((Void[])null);
    					}
    				});
    				break;
    			case 2:
    				hideComponents(textview, button);
    				hideNoteComponents(textview_note_title, textview_note);
    				hideAppComponents(textview_app, image_app);
    				radioMusicControl.setVisibility(View.GONE);
    				editor.putString("pro_horizontal_action", "recent_used_apps");
    				editor.putBoolean("pro_active", true);
    				break;
    			case 3:
    				hideComponents(textview, button);
    				hideNoteComponents(textview_note_title, textview_note);
    				hideAppComponents(textview_app, image_app);
    				radioMusicControl.setVisibility(View.GONE);
    				editor.putString("pro_horizontal_action", "expand_status_bar");
    				editor.putBoolean("pro_active", true);
    				break;
    			case 4:
    				hideComponents(textview, button);
    				hideNoteComponents(textview_note_title, textview_note);
    				hideAppComponents(textview_app, image_app);
    				radioMusicControl.setVisibility(View.GONE);
    				editor.putString("pro_horizontal_action", "flashlight");
    				editor.putBoolean("pro_active", true);
    				break;
    			case 5:
    				hideComponents(textview, button);
    				hideNoteComponents(textview_note_title, textview_note);
    				hideAppComponents(textview_app, image_app);
    				radioMusicControl.setVisibility(View.GONE);
    				editor.putString("pro_horizontal_action", "data_mobile");
    				editor.putBoolean("pro_active", true);
    				break;
    			case 6:
    				hideComponents(textview, button);
    				hideNoteComponents(textview_note_title, textview_note);
    				hideAppComponents(textview_app, image_app);
    				radioMusicControl.setVisibility(View.GONE);
    				editor.putString("pro_horizontal_action", "wifi");
    				editor.putBoolean("pro_active", true);
    				break;
    			case 7:
    				hideComponents(textview, button);
    				hideNoteComponents(textview_note_title, textview_note);
    				hideAppComponents(textview_app, image_app);
    				radioMusicControl.setVisibility(View.GONE);
    				editor.putString("pro_horizontal_action", "bluetooth");
    				editor.putBoolean("pro_active", true);
    				break;
    			case 8:
    				hideComponents(textview, button);
    				showNoteComponents(textview_note_title, textview_note,getString(R.string.secure_gps_desc));
    				hideAppComponents(textview_app, image_app);
    				radioMusicControl.setVisibility(View.GONE);
    				editor.putString("pro_horizontal_action", "gps");
    				editor.putBoolean("pro_active", true);
    				break;
    			case 9:
    				hideComponents(textview, button);
    				hideNoteComponents(textview_note_title, textview_note);
    				hideAppComponents(textview_app, image_app);
    				radioMusicControl.setVisibility(View.GONE);
    				editor.putString("pro_horizontal_action", "screen_rotation");
    				editor.putBoolean("pro_active", true);
    				break;
    			case 10:
    				hideComponents(textview, button);
    				hideNoteComponents(textview_note_title, textview_note);
    				hideAppComponents(textview_app, image_app);
    				radioMusicControl.setVisibility(View.GONE);
    				editor.putString("pro_horizontal_action", "back_home_screen");
    				editor.putBoolean("pro_active", true);
    				break;
    			case 11:
    				// Unlike the startup branch, the choose button stays invisible here; only the
    				// label and the radio group are shown.
    				hideComponents(textview, button);
    				hideNoteComponents(textview_note_title, textview_note);
    				hideAppComponents(textview_app, image_app);
    				textview.setVisibility(View.VISIBLE);
    				textview.setText(getString(R.string.music_control));
    				radioMusicControl.setVisibility(View.VISIBLE);
    				editor.putString("pro_horizontal_action", "music_control");
    				
    				//Set radioGroup listener
    				int id_default = radioMusicControl.getCheckedRadioButtonId();
    				RadioButton previous = (RadioButton) root.findViewById(R.id.radioPrevious_horizontal);
    				RadioButton pause = (RadioButton) root.findViewById(R.id.radioPause_horizontal);
    				RadioButton next = (RadioButton) root.findViewById(R.id.radioNext_horizontal);
    				if(previous.getId() == id_default)
    					editor.putString("pro_horizontal_music_control", "previous");
    				else if(pause.getId() == id_default)
    					editor.putString("pro_horizontal_music_control", "pause");
    				else if(next.getId() == id_default)
    					editor.putString("pro_horizontal_music_control", "next");
    				
    				// Registered only from this case, so the check made at startup is not saved by
    				// it; later taps commit the mode with their own editor and call
    				// startShakeItService.
    				radioMusicControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    				      public void onCheckedChanged(RadioGroup group, int checkedId) {
    				    	  RadioButton previous = (RadioButton) root.findViewById(R.id.radioPrevious_horizontal);
    		  					RadioButton pause = (RadioButton) root.findViewById(R.id.radioPause_horizontal);
    		  					RadioButton next = (RadioButton) root.findViewById(R.id.radioNext_horizontal);
    		  					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
    		  					SharedPreferences.Editor editor = settings.edit();
    		  					
    		  					if(previous.getId() == checkedId)
    								editor.putString("pro_horizontal_music_control", "previous");
    		  					else if(pause.getId() == checkedId)
    								editor.putString("pro_horizontal_music_control", "pause");
    		  					else if(next.getId() == checkedId)
    								editor.putString("pro_horizontal_music_control", "next");
    		  					editor.putBoolean("pro_active", true);
    		  					editor.commit();
    		  					Tools.startShakeItService(true,getActivity());
    				      }
    				});
    				
    				editor.putBoolean("pro_active", true);
    				break;
    			}
        		// The commit is skipped when the position equals the stored one. This skips the
        		// startup replay from setSelection.
        		editor.putInt("pro_horizontal_spinner_item", position);
        		// getInt still returns the value stored before this call, because the putInt above
        		// is pending in the editor. E.g. stored 4, user picks 6: 4 != 6, so all puts are
        		// committed; a replay of 4 commits nothing, action keys included.
        		if(settings.getInt("pro_horizontal_spinner_item", 0) != position)
        			editor.commit();
	        	// Runs on every selection, including a replay whose commit was skipped.
	        	Tools.startShakeItService(true,getActivity());
        	}
        	
        	public void onNothingSelected(AdapterView<?> parent) {}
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
	 * INVISIBLE keeps the space of the label and button in the layout, whereas the note and app
	 * helpers use GONE and also clear their text.
	 */
	public void hideComponents(TextView textview, Button button){
		textview.setVisibility(View.INVISIBLE); 
		button.setVisibility(View.INVISIBLE);
	}
	public void hideNoteComponents(TextView textview, TextView textview_note){
		textview.setVisibility(View.GONE);
		textview_note.setVisibility(View.GONE);
		textview_note.setText("");
	}
	public void hideAppComponents(TextView app, ImageView img){
		app.setVisibility(View.GONE);
		app.setText("");
		img.setVisibility(View.GONE);
	}
	public void showComponents(TextView textview, Button button){
		textview.setVisibility(View.VISIBLE); 
		button.setVisibility(View.VISIBLE);
	}
	public void showNoteComponents(TextView textview, TextView textview_note,String text){
		textview.setVisibility(View.VISIBLE);
		textview_note.setVisibility(View.VISIBLE);
		textview_note.setText(text);
	}
	/**
	 * Used both at startup and from the chooser handler to show the chosen app's label and icon.
	 */
	public void showAppComponents(TextView app, ImageView img,String text, Drawable draw){
		app.setVisibility(View.VISIBLE);
		app.setText(text);
		img.setVisibility(View.VISIBLE);
		img.setImageDrawable(draw);
	}
}
