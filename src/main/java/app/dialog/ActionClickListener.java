package app.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.settings25.Settings_Activity;

import alerts.AlertHelper;
import sync.DatabaseSyncer;

/**
 * Settings button handler. Mode 0 refreshes data, and any other mode opens this app's store page.
 */
public final class ActionClickListener implements View.OnClickListener {
	public final int mode_;
	public final Settings_Activity settingsActivity;

	public ActionClickListener(Settings_Activity settingsActivity, int i) {
		this.mode_ = i;
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode_) {
			case 0 :
				Settings_Activity toastInfo = this.settingsActivity;
				Settings_Activity ab_passe = toastInfo.context;
				SharedPreferences sharedPrefs = toastInfo.preferences;
				try {
					// An ad data fetch failure is only logged so the sync still runs. Sync errors
					// appear in a long Toast.
					try {
						(new AlertHelper(ab_passe, 13)).fetchCmtAdsData();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					(new DatabaseSyncer()).sync(ab_passe, sharedPrefs, true);
				}
				catch (Exception e) {
					Toast.makeText(ab_passe, e.getMessage(), 1).show();
				}
				return;
			default :
				Settings_Activity ab_passe__ = this.settingsActivity;
				try {
					StringBuilder paramsBuilder = new StringBuilder("market://details?id=");
					// The package name comes from the Application. Any failure to start the store
					// activity is caught and logged.
					String packageName = ab_passe__.getApplication().getPackageName();
					ab_passe__.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(paramsBuilder.append(packageName).toString())));
				}
				catch (Exception e_) {
					e_.printStackTrace();
				}
		}
	}
}
