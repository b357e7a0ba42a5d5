/*
 * Base activity that adds the app's options menu and an On/Off switch in the action bar.
 * onCreateOptionsMenu inflates R.menu.main, builds the switch, sets it from Tools.getShakeitStatus
 * and places it on the right of the action bar as its custom view. Menu items open
 * TutorialActivity or FeedbackActivity or show an UpdateDialog, and any other item goes to the
 * superclass. Flipping the switch stores "service_status" and calls Tools.startShakeItService to
 * start or stop the service.
 */
package fr.evrotix.shakeit.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;

import fr.evrotix.shakeit.R;
import fr.evrotix.shakeit.tools.Tools;
import fr.evrotix.shakeit.tools.UpdateDialog;

@SuppressLint("Registered") public class MenuActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
		
		Switch actionBarSwitch;
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu)
		{
				getMenuInflater().inflate(R.menu.main, menu);

                ActionBar actionBar = getActionBar();
                actionBar.setIcon(R.drawable.ic_actionbar);

                // Switch Menu
                actionBarSwitch = new Switch(this);
                actionBarSwitch.setTextOff("Off");
                actionBarSwitch.setTextOn("On");
                actionBarSwitch.setBackgroundColor(Color.rgb(0, 81, 112));

                // The state is set before the listener is attached below, so restoring it does not
                // run onCheckedChanged, write the preference or touch the service.
                boolean currentStatus = Tools.getShakeitStatus(this);
                if (currentStatus) {
                        actionBarSwitch.setChecked(true);
                }
                else{
                        actionBarSwitch.setChecked(false);
                }

            // The mask limits the change to the custom-view flag, so the other display options
            // stay as they are.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            // Margins are in pixels: 20 on the right keeps the switch away from the screen edge.
            params.setMargins(0, 0, 20, 0);
            actionBar.setCustomView(actionBarSwitch, params);
            actionBarSwitch.setOnCheckedChangeListener(this);
			// End Switch

			return true;
		}

		@Override
		protected void onResume()
		{
		super.onResume();
		}
		@Override
		protected void onPause()
		{
		super.onPause();
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			// True for the three handled items; any other id returns whatever the superclass
			// decides.
			boolean pressed = true;
			final Context context = this;

			if (item.getItemId() == R.id.help) {
				Intent tutorialActivity = new Intent(context, TutorialActivity.class); 
				startActivity(tutorialActivity);
			} 
			else if (item.getItemId() == R.id.feedback){
				Intent sendFeedback = new Intent(context, FeedbackActivity.class); 
				startActivity(sendFeedback);
				}
			else if (item.getItemId() == R.id.what_new){
				DialogFragment updateDialog = new UpdateDialog(this);
				updateDialog.show(getFragmentManager(),"");
				}
			else{
				pressed = super.onOptionsItemSelected(item);}
			
			return pressed;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			// Read before anything changes and used only when switching off, so a stop request is
			// sent only if the service was reported running; switching on always requests a start.
			boolean currentStatus = Tools.isMyServiceRunning(MenuActivity.this);
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MenuActivity.this);
    		SharedPreferences.Editor editor = settings.edit();
			
			if(isChecked){
				editor.putBoolean("service_status", true).commit();
				Tools.startShakeItService(true, MenuActivity.this);
			}
			else{
				editor.putBoolean("service_status", false).commit();
				if(currentStatus){
					Tools.startShakeItService(false, MenuActivity.this);			
				}
			}
		}
}
