/*
 * Click handler that closes an AlertDialog and plays the press animation on the clicked view. Mode
 * 0 also finishes the activity. Mode 1 and every other value behave the same way and only dismiss
 * the dialog, leaving the activity open.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.JalneRen.codesiya9ab2022.R;

public final class DismissClickListener implements View.OnClickListener {
	public final int mode;
	public final AlertDialog dialog;
	public final Activity activity;

	public DismissClickListener(AlertDialog alertDialog, Activity activity, int mode) {
		this.mode = mode;
		this.dialog = alertDialog;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch(this.mode){
			case 0 :
				// Closes the dialog and the activity behind it.
				Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.image_click);
				view.startAnimation(animation);
				this.dialog.dismiss();
				this.activity.finish();
				return;
			case 1 :
				this.dialog.dismiss();
				view.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.image_click));
				return;
			default :
				this.dialog.dismiss();
				view.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.image_click));
				return;
		}
	}

	/**
	 * Shortcut for mode 0, so a click closes both the dialog and the activity that owns it.
	 */
	public DismissClickListener(Activity activity, AlertDialog alertDialog) {
		this.mode = 0;
		this.activity = activity;
		this.dialog = alertDialog;
	}
}
