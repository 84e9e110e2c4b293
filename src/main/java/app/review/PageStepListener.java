/*
 * Steps the review screen one question back or forward within questions 1 to 40 when a navigation
 * view is clicked. The host adapter's activity is cast to View_Tashih_Activity, and its questionId
 * field is read and written here before showQuestion and an interstitial ad run. Direction 0 moves
 * back and any other value moves forward.
 */
package app.review;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import quiz.ui.MixedListAdapter;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.review_tests25.View_Tashih_Activity;

public final class PageStepListener implements View.OnClickListener {
    public final int direction;
    public final MixedListAdapter host;

    public PageStepListener(MixedListAdapter host, int direction){
        this.direction = direction;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (direction){
            case 0:
                // The host's activity must be a View_Tashih_Activity, or this cast throws
                // ClassCastException outside the try block.
                View_Tashih_Activity activity = (View_Tashih_Activity)this.host.activity;
                view.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.image_click));
                // At question 1 nothing changes, but the slide transition below still runs.
                if(activity.questionId > 1){
                    int newQuestionId = activity.questionId - 1;
                    try {
                        // questionId is updated before showQuestion, so if showQuestion or the ad
                        // throws, the new id stays and only a toast shows the message.
                        activity.questionId = newQuestionId;
                        activity.showQuestion(newQuestionId);
                        activity.adManager.showInterstitial();
                    }
                    catch(Exception ex) {
                        Toast.makeText(activity.context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                activity.activityAlias.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            default:
                View_Tashih_Activity activityDefault = (View_Tashih_Activity)this.host.activity;
                view.startAnimation(AnimationUtils.loadAnimation(activityDefault.context, R.anim.image_click));
                // Upper bound 40: from 40 no step is taken, and from 39 the screen moves to 40.
                if (activityDefault.questionId < 40) {
                    int newQuestionId = activityDefault.questionId + 1;
                    try {
                        activityDefault.questionId = newQuestionId;
                        activityDefault.showQuestion(newQuestionId);
                        activityDefault.adManager.showInterstitial();
                    }
                    catch(Exception ex) {
                        Toast.makeText(activityDefault.context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Forward steps slide in from the right, the mirror of the back transition.
                activityDefault.activityAlias.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
