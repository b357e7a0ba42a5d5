package fr.evrotix.shakeit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import fr.evrotix.shakeit.R;
import fr.evrotix.shakeit.firsttime.TutorialFirstTime;
import fr.evrotix.shakeit.firsttime.UpdateFirstTime;
import fr.evrotix.shakeit.fragment.SettingsFragment;
import fr.evrotix.shakeit.tools.Tools;
import fr.evrotix.shakeit.tools.UpdateDialog;

/**
 * Main screen: the settings, the share and rate buttons, and the menu and switch of MenuActivity.
 */
public class MainActivity extends MenuActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.layout_share).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Tools.shareIt(MainActivity.this);
			}
		});
		findViewById(R.id.layout_star).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Tools.rateIt(MainActivity.this);
			}
		});

		// replace leaves exactly one SettingsFragment in the container, even when onCreate runs
		// again after the screen is re-created.
		getFragmentManager().beginTransaction().replace(R.id.layout_settings, new SettingsFragment()).commit();

		// The tutorial's check comes first: UpdateFirstTime consumes the tutorial's flag itself.
		if (TutorialFirstTime.isFirst(this)) {
			startActivity(new Intent(this, TutorialActivity.class));
		}
		if (UpdateFirstTime.isFirst(this)) {
			new UpdateDialog(this).show(getFragmentManager(), "");
		}
	}
}
