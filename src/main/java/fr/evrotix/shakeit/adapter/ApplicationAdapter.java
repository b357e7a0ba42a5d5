/*
 * Shows each ApplicationInfo in the list as a row of the given layout. The package manager loads
 * the app's icon and label again on every getView call.
 */
package fr.evrotix.shakeit.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.evrotix.shakeit.R;

import java.util.List;

/**
 * Rows of the app chooser: each installed app with its icon and its label.
 */
public class ApplicationAdapter extends ArrayAdapter<ApplicationInfo> {

	private int layout;
	private PackageManager packageManager;

	public ApplicationAdapter(Context context, int textViewResourceId, List<ApplicationInfo> appsList) {
		super(context, textViewResourceId, appsList);
		// Kept because getView inflates this layout itself rather than using ArrayAdapter's
		// default row binding.
		this.layout = textViewResourceId;
		this.packageManager = context.getPackageManager();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A row scrolled out of view comes back as convertView and is refilled, not inflated
		// again.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		ApplicationInfo app = getItem(position);
		((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(app.loadIcon(packageManager));
		((TextView) view.findViewById(R.id.app_name)).setText(app.loadLabel(packageManager));
		return view;
	}
}
