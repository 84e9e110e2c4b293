/*
 * Handles the buttons of a test result screen, chosen by command. Command 0 goes back, 1 restarts
 * the quiz, 2 opens a DialogAdHolder for the current quiz, and any other value opens an
 * OurPageDialog built from the activity's prefs and adsHandler. Every branch first plays the click
 * animation on the pressed view with activity.activity as the context. New screens and dialogs use
 * activity.activityRef instead.
 */
package app.review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.Main25_Test;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;
import dialogs.DialogAdHolder;
import prefs.OurPageDialog;

public final class ResultActionListener implements View.OnClickListener {
    public final tashih_Activity activity;

    public final int command;

    public ResultActionListener(tashih_Activity activity, int command) {
        this.command = command;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (command) {
            case 0:
                v.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.image_click));
                // Delegates to the activity's own back handling, so no screen is started here.
                activity.onBackPressed();
                break;
            case 1:
                v.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.image_click));
                // quizType 1 and 2 reopen Quiz25Activity with ID_quiz set to quizId and type set
                // to quizType, so quizId 12 with quizType 2 gives ID_quiz=12 and type=2. Any other
                // quizType opens Main25_Test with no extras.
                if (activity.quizType == 1) {
                    Bundle extras = new Bundle();
                    extras.putInt("ID_quiz", activity.quizId); //Your id
                    extras.putInt("type", 1);
                    Intent intent = new Intent(activity.activityRef, Quiz25Activity.class);
                    intent.putExtras(extras); //Put your id to your next Intent
                    activity.activityRef.startActivity(intent);
                    // The result screen is finished after the launch, so back does not return to
                    // it.
                    activity.activityRef.finish();
                } else if (activity.quizType == 2) {
                    Bundle extras = new Bundle();
                    extras.putInt("ID_quiz", activity.quizId); //Your id
                    extras.putInt("type", 2);
                    Intent intent = new Intent(activity.activityRef, Quiz25Activity.class);
                    intent.putExtras(extras); //Put your id to your next Intent
                    activity.activityRef.startActivity(intent);
                    activity.activityRef.finish();
                } else {

                    Intent intent = new Intent(activity.activityRef, Main25_Test.class);
                    activity.activityRef.startActivity(intent);
                    activity.activityRef.finish();
                }
                break;
            case 2:
                v.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.image_click));
                // load is called before show on the same holder.
                DialogAdHolder adHolder = new DialogAdHolder(activity.activityRef, activity.quizId);
                adHolder.load();
                adHolder.show();
                break;
            default:
                v.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.image_click));
                OurPageDialog prefsPage = new OurPageDialog(activity.activityRef,
                        activity.prefs, activity.adsHandler);
                // Failures while loading or showing the page are printed and otherwise ignored;
                // the animation has already started.
                try {
                    prefsPage.load();
                    prefsPage.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
