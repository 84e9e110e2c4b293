/*
 * Confirm-button handler for a clear-data dialog: on click it plays the press animation on the
 * button, closes the dialog and then asks the DialogHolder to clear data, only logging a failure.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.JalneRen.codesiya9ab2022.R;

import dialogs.DialogHolder;

public final class ConfirmClickListener implements View.OnClickListener {
	public final Activity activity;
	public final Activity context;
	public final AlertDialog dialog;
	public final DialogHolder helper;

	@Override
	public final void onClick(View view) {
		// The context field, not activity, is what clearData receives; the activity field is used
		// only to load the animation.
		Activity clearContext = this.context;
		DialogHolder helper = this.helper;
		Activity activity = this.activity;
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.image_click);
		view.startAnimation(animation);
		AlertDialog confDialog = this.dialog;
		confDialog.dismiss();
		confDialog.hide();
		// Data is cleared after the dialog is closed, so a failure here cannot leave the dialog
		// open.
		try {
			helper.clearData(clearContext);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ConfirmClickListener(DialogHolder helper, Activity activity, AlertDialog alertDialog, Activity context) {
		this.helper = helper;
		this.activity = activity;
		this.dialog = alertDialog;
		this.context = context;
	}
}
