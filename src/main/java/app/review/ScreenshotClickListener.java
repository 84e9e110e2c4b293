/*
 * Handles two buttons of the review screen. Command 0 saves a screenshot of the viewshreenshot
 * view through ImageSaveTask on the UI thread, passing along the markerwater image. Any other
 * command animates the view and closes the activity.
 */
package app.review;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.quiz.ui.ImageSaveTask;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.review_tests25.View_Tashih_Activity;

public final class ScreenshotClickListener implements View.OnClickListener {
    public final int command;
    public final View_Tashih_Activity activity;

    public  ScreenshotClickListener(View_Tashih_Activity activity, int command){
        this.command = command;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(command) {
            case 0:
                // contentView must be assigned first because the task receives it as an argument.
                this.activity.contentView = activity.findViewById(R.id.viewshreenshot);
                this.activity.activityAlias.runOnUiThread(new ImageSaveTask(
                        this.activity.activityAlias,
                        (ImageView) this.activity.findViewById(R.id.markerwater),
                        this.activity.contentView
                ));
                break;
            default:
                // Only this branch plays the click animation.
                v.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.image_click));
                this.activity.finish();
        }
    }
}
