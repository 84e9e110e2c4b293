package app.dialog;

import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.settings25.Settings_Activity;

/**
 * Settings switch handler. Mode 0 saves "Sonquiz" and any other mode saves "methode_stock", each
 * set to the switch's checked state.
 */
public final class SoundToggleListener implements View.OnClickListener {
	public final int mode_;
	public final Switch soundSwitch;
	public final Settings_Activity settingsActivity;

	public SoundToggleListener(Settings_Activity settingsActivity, Switch soundSwitch, int i) {
		this.mode_ = i;
		this.settingsActivity = settingsActivity;
		this.soundSwitch = soundSwitch;
	}

	@Override
	public final void onClick(View view) {
		switch (mode_) {
			case 0:
				Settings_Activity activity = settingsActivity;
				int res;

				// The click has already toggled the switch, so its checked state is the new value.
				// apply() writes the preference asynchronously.
				if (!soundSwitch.isChecked()) {
					soundSwitch.setChecked(false);
					res = 1;
					activity.editor.putBoolean("Sonquiz", false).apply();
					Toast.makeText(activity.context, "تم الغاء الصوت في السلاسل ", res).show();
				}

				else {
					soundSwitch.setChecked(true);
					res = 1;
					activity.editor.putBoolean("Sonquiz", true).apply();
					Toast.makeText(activity.context, "تم  تشغيل الصوت في السلاسل ", res).show();
				}
				return;
			default:
				Settings_Activity toastInfo = settingsActivity;
				int res_;
				if (!soundSwitch.isChecked()) {
					// Here the toast comes before the preference is saved. Both branches show the
					// same text.
					soundSwitch.setChecked(false);
					res_ = 1;
					Toast.makeText(toastInfo.context, "جرب الان ", res_).show();
					toastInfo.editor.putBoolean("methode_stock", false).apply();
				}
				else {
					soundSwitch.setChecked(true);
					res_ = 1;
					Toast.makeText(toastInfo.context, "جرب الان ", res_).show();
					toastInfo.editor.putBoolean("methode_stock", true).apply();
				}
		}
	}
}
