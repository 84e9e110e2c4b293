/*
 * One listener class serves both buttons. mode decides whether the sync runs, and every click
 * plays the press animation first and ends by dismissing the dialog.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux;

import sync.DatabaseSyncer;

/**
 * Buttons of the sign screen's "data unavailable" dialog: mode 1 (yes) refreshes the remote data,
 * then closes; any other mode only closes.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Activity_panneaux activity;
    public final AlertDialog dialog;
    public final int mode;

    public DialogClickListener(Activity_panneaux activity, AlertDialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.image_click));
        if (mode == 1) {
            try {
                // Sync failures are caught and printed, so the dialog still closes for either
                // button.
                new DatabaseSyncer().sync(activity.context, activity.preferences, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
