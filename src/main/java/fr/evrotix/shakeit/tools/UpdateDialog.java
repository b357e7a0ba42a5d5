package fr.evrotix.shakeit.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import fr.evrotix.shakeit.R;

/**
 * "What's new" dialog of the current version.
 */
public class UpdateDialog extends DialogFragment {

	/** Android re-creates the dialog through this one, e.g. when the phone turns. */
	public UpdateDialog() {
	}

	/** The dialog is built from its activity, so the context is not kept. */
	public UpdateDialog(Context context) {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The activity is used because no context is stored; onCreateDialog runs while the
		// fragment is attached.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.whats_new);
		builder.setMessage(R.string.whats_new_content);
		// With no listener, the button only dismisses the dialog.
		builder.setPositiveButton(R.string.close, null);
		return builder.create();
	}
}
