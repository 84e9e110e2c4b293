/*
 * Handles a button press on an AlertDialog shown by the course screen. The action code fixed at
 * construction decides whether the press closes the dialog together with the screen, or runs a
 * database sync and then closes only the dialog.
 */
package app.courses.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.cours.Activity_Cours;

import sync.DatabaseSyncer;

public final class DialogActionListener implements View.OnClickListener {
    public final int action;
    public final Activity_Cours activity;
    public final AlertDialog dialog;

    public DialogActionListener(Activity_Cours activity, AlertDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Activity_Cours activity = this.activity;

        // action 0 closes the dialog and the screen; any other action syncs the database first
        switch (action) {
            case 0:
                // Only the closing action plays the click animation.
                view.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.image_click));
                dialog.dismiss();
                activity.finish();
                return;
            default:
                try {
                    // A failed sync is printed and swallowed, so the dialog is still dismissed
                    // afterwards.
                    new DatabaseSyncer().sync(activity.activity, activity.preferences, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The screen stays open on this path; only the dialog goes away.
                dialog.dismiss();
                return;
        }
    }
}
