/*
 * Click handler for a settings switch. It saves the switch's checked state to the activity's
 * preference editor and confirms the change with a long toast. Mode 0 writes the "Sonquiz" key,
 * and any other mode writes "methode_stock". Both apply the change asynchronously.
 */
package app.dialog;

import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.settings25.Settings_Activity;

public final class SoundToggleListener implements View.OnClickListener {
	public final int mode;
	public final Switch soundSwitch;
	public final Settings_Activity settingsActivity;

	public SoundToggleListener(Settings_Activity settingsActivity, Switch soundSwitch, int mode) {
		this.mode = mode;
		this.settingsActivity = settingsActivity;
		this.soundSwitch = soundSwitch;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0:
				Settings_Activity activity = settingsActivity;

				// A Switch toggles itself before its click listener runs, so isChecked already
				// gives the new state. setChecked repeats that state, and the stored boolean
				// mirrors it.
				if (!soundSwitch.isChecked()) {
					soundSwitch.setChecked(false);
					activity.editor.putBoolean("Sonquiz", false).apply();
					Toast.makeText(activity.context, "تم الغاء الصوت في السلاسل ", Toast.LENGTH_LONG).show();
				}

				else {
					soundSwitch.setChecked(true);
					activity.editor.putBoolean("Sonquiz", true).apply();
					Toast.makeText(activity.context, "تم  تشغيل الصوت في السلاسل ", Toast.LENGTH_LONG).show();
				}
				return;
			default:
				Settings_Activity settings = settingsActivity;
				if (!soundSwitch.isChecked()) {
					soundSwitch.setChecked(false);
					// In this mode the toast text is the same for both states.
					Toast.makeText(settings.context, "جرب الان ", Toast.LENGTH_LONG).show();
					settings.editor.putBoolean("methode_stock", false).apply();
				}
				else {
					soundSwitch.setChecked(true);
					Toast.makeText(settings.context, "جرب الان ", Toast.LENGTH_LONG).show();
					settings.editor.putBoolean("methode_stock", true).apply();
				}
		}
	}
}
