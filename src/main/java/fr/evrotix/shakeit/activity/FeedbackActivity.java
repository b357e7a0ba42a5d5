/*
 * Turns the text typed on the feedback screen into an e-mail that the user sends through a mail
 * app they pick. The send menu item starts it. Empty text only shows a toast. A ticked box appends
 * the device maker and model and the app's version name and code.
 */
package fr.evrotix.shakeit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import fr.evrotix.shakeit.R;
import fr.evrotix.shakeit.tools.Tools;

/**
 * Sends the typed feedback as an e-mail, with the device and app version when the box is ticked.
 */
public class FeedbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.feedback, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any other item, such as the home button, is left to the platform's default handling.
		if (item.getItemId() != R.id.action_send)
			return super.onOptionsItemSelected(item);

		String feedback = ((EditText) findViewById(R.id.write_feedback)).getText().toString();
		// Empty text sends nothing, but returning true still marks the item as handled.
		if (feedback.length() == 0) {
			Toast.makeText(this, getString(R.string.feedback_empty), Toast.LENGTH_SHORT).show();
			return true;
		}
		if (((CheckBox) findViewById(R.id.check_sysinformation_description)).isChecked()) {
			// Appends two lines after a blank line. The first is the maker and model, and the
			// second is the app name, version name and version code in brackets.
			feedback += "\n\n" + Tools.getDeviceManufacturer() + " " + Tools.getDeviceModel()
					+ "\n" + getString(R.string.app_name) + " " + Tools.getVersionName(this)
					+ " (" + Tools.getVersionCode(this) + ")";
		}
		Intent mail = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type keeps the chooser to apps that handle e-mail.
		mail.setType("message/rfc822");
		mail.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.feedback_email) });
		mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.sendfeedback));
		mail.putExtra(Intent.EXTRA_TEXT, feedback);
		// createChooser asks the user for the mail app each time and uses the send string as its
		// title.
		startActivity(Intent.createChooser(mail, getString(R.string.send)));
		return true;
	}
}
