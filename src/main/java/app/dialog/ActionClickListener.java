/*
 * Click handler for the settings screen whose action is fixed by the mode passed at construction.
 * Mode 0 refreshes data: it first tries to fetch ad data, logging any failure, then syncs the
 * database with the activity's preferences and shows a long toast if the sync throws. Any other
 * mode opens the store page for the app's own package and only logs a failure.
 */
package app.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.settings25.Settings_Activity;

import alerts.AlertHelper;
import sync.DatabaseSyncer;

public final class ActionClickListener implements View.OnClickListener {
	public final int mode;
	public final Settings_Activity settingsActivity;

	public ActionClickListener(Settings_Activity settingsActivity, int mode) {
		this.mode = mode;
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
			case 0 :
				Settings_Activity settings = this.settingsActivity;
				Settings_Activity context = settings.context;
				SharedPreferences sharedPrefs = settings.preferences;
				try {
					// The inner try keeps a failed ad fetch from stopping the database sync that
					// follows.
					try {
						(new AlertHelper(context, 13)).fetchCmtAdsData();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					(new DatabaseSyncer()).sync(context, sharedPrefs, true);
				}
				catch (Exception e) {
					Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				return;
			default :
				Settings_Activity activity = this.settingsActivity;
				try {
					StringBuilder uriBuilder = new StringBuilder("market://details?id=");
					String packageName = activity.getApplication().getPackageName();
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriBuilder.append(packageName).toString())));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
}
