package fr.evrotix.shakeit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import fr.evrotix.shakeit.R;

/**
 * Tutorial shown from the menu's Help and on the first start; its start button closes it.
 */
public class TutorialActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);

		findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Finishing returns to whatever started the tutorial, which is MainActivity on the
				// first start.
				finish();
			}
		});
	}
}
