/*
 * Handles a button in a dialog shown by a Quiz25_listActivityEc, choosing the action by kind. Each
 * kind plays the image_click animation on the pressed view and then dismisses the dialog. Kind 0
 * runs DatabaseSyncer.sync with the activity's preferences and false; any other kind shows an
 * AlertHelper built with 13.
 */
package quiz.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivityEc;
import sync.DatabaseSyncer;
import alerts.AlertHelper;

public final class QuizButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Quiz25_listActivityEc activity;
    public final AlertDialog dialog;

    public QuizButtonClickListener(Quiz25_listActivityEc activity, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                view.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.image_click));
                try {
                    // A failing sync is printed and swallowed, so the dialog is dismissed either
                    // way.
                    new DatabaseSyncer().sync(activity.context, activity.prefs, false);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                this.dialog.dismiss();
                break;
            default:
                view.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.image_click));
                new AlertHelper(activity.context, 13).show();
                this.dialog.dismiss();
                break;
        }
    }
}
