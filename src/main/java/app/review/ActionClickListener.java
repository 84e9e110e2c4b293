/*
 * Handles clicks on the score dialog's buttons with one class: the constructor fixes an action
 * type, and onClick routes to retake, close, back or share. Every action reads what it needs from
 * the shared ScoreDialog (its dialog, activity, mode, test id, preferences and ad manager), so
 * that object must be filled before any button is clicked. Close, back and share first play the
 * same click animation on the pressed view; retake plays none and finishes the activity.
 */
package app.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.Main25_Test;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;

import dialogs.DialogAdHolder;
import prefs.OurPageDialog;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final ScoreDialog dialogState;

    public ActionClickListener(ScoreDialog dialogState, int actionType) {
        this.actionType = actionType;
        this.dialogState = dialogState;
    }

    @Override
    public void onClick(View v) {
        // Only 0, 1 and 2 are named; any other value, negatives included, runs share.
        switch (this.actionType) {
            case 0:
                this.reTest(v);
                break;
            case 1:
                this.close(v);
                break;
            case 2:
                this.back(v);
                break;
            default:
                this.share(v);
                break;
        }
    }

    private void close(@NonNull View view) {
        final ScoreDialog dialogState = this.dialogState;
        view.startAnimation(AnimationUtils.loadAnimation(dialogState.activity, R.anim.image_click));
        dialogState.dialog.dismiss();
    }

    private void back(@NonNull View view) {
        final ScoreDialog dialogState = this.dialogState;
        tashih_Activity activity = dialogState.activity;
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click));
        // Back accepts a null dialog and still goes on to show the ad dialog afterwards.
        if (dialogState.dialog != null) dialogState.dialog.dismiss();

        // The ad holder is keyed by the current test id, and load runs before show on the same
        // instance.
        DialogAdHolder dialogAdHolder = new DialogAdHolder(activity, dialogState.testId);
        dialogAdHolder.load();
        dialogAdHolder.show();
    }

    private void reTest(@NonNull View view) {
        final ScoreDialog dialogState = this.dialogState;
        if (dialogState.dialog != null) dialogState.dialog.dismiss();
        int mode = dialogState.mode;
        Activity activity = dialogState.activity;
        // Modes 1 and 2 restart the same series by id and type; the mock exam returns to the test
        // list; both finish this activity so back does not return to the results.
        if (mode == 1 || mode == 2) {
            final Bundle bundle = new Bundle();
            // The mode is forwarded under "type", so the started Quiz25Activity receives 1 or 2
            // exactly as stored in the dialog state.
            bundle.putInt("ID_quiz", dialogState.testId);
            bundle.putInt("type", mode);

            final Intent intent = new Intent(activity, Quiz25Activity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, Main25_Test.class));
            activity.finish();
        }
    }

    private void share(@NonNull View view) {
        final ScoreDialog dialogState = this.dialogState;

        tashih_Activity activity = dialogState.activity;
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click));

        final OurPageDialog activityPrefs = new OurPageDialog(activity, dialogState.prefs, dialogState.adManager);
        // If load throws, share is skipped. Either failure is printed and swallowed, so no
        // exception leaves the click handler.
        try {
            activityPrefs.load();
            activityPrefs.share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
