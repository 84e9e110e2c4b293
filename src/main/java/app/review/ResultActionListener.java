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

/**
 * Handles the four score dialog buttons. command 0 goes back, 1 retakes the quiz, 2 shows an ad
 * dialog, and any other value opens the prefs page.
 */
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
                tashih_Activity activity1 = this.activity;
                v.startAnimation(AnimationUtils.loadAnimation(activity1.activity, R.anim.image_click));
                activity1.onBackPressed();
                break;
            case 1:
                tashih_Activity activity2 = this.activity;
                v.startAnimation(AnimationUtils.loadAnimation(activity2.activity, R.anim.image_click));
                // Types 1 and 2 relaunch Quiz25Activity with the same quiz id and type. Any other
                // type goes to Main25_Test without extras.
                if (activity2.quizType == 1) {
                    Bundle b = new Bundle();
                    b.putInt("ID_quiz", activity2.quizId); //Your id
                    b.putInt("type", 1);
                    Intent in1 = new Intent(activity2.activityRef, Quiz25Activity.class);
                    in1.putExtras(b); //Put your id to your next Intent
                    activity2.activityRef.startActivity(in1);
                    // The current activity finishes after starting the next one, so Back does not
                    // return to this result.
                    activity2.activityRef.finish();
                } else if (activity2.quizType == 2) {
                    Bundle b = new Bundle();
                    b.putInt("ID_quiz", activity2.quizId); //Your id
                    b.putInt("type", 2);
                    Intent in1 = new Intent(activity2.activityRef, Quiz25Activity.class);
                    in1.putExtras(b); //Put your id to your next Intent
                    activity2.activityRef.startActivity(in1);
                    activity2.activityRef.finish();
                } else {

                    Intent in1 = new Intent(activity2.activityRef, Main25_Test.class);
                    activity2.activityRef.startActivity(in1);
                    activity2.activityRef.finish();
                }
                break;
            case 2:
                tashih_Activity activity3 = this.activity;
                v.startAnimation(AnimationUtils.loadAnimation(activity3.activity, R.anim.image_click));
                // prepare() is called before show(), so keep that order.
                DialogAdHolder adsshow = new DialogAdHolder(activity3.activityRef, activity3.quizId);
                adsshow.load();
                adsshow.show();
                break;
            default:
                tashih_Activity activity4 = this.activity;
                v.startAnimation(AnimationUtils.loadAnimation(activity4.activity, R.anim.image_click));
                OurPageDialog page_cote = new OurPageDialog(activity4.activityRef,
                        activity4.prefs, activity4.adsHandler);
                // Failures loading or showing the prefs page are only printed, so the click then
                // does nothing visible.
                try {
                    page_cote.load();
                    page_cote.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
