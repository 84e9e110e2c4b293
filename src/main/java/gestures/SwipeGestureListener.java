package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.courses.ui.PageNavigationListener;

import com.JalneRen.codesiya9ab2022.cours.Activity_coursview;

/**
 * Swipes over a course page: a horizontal fling to the left steps to the next page, to the right
 * back to the previous one, the same steps as the reader's next and previous buttons.
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    public final Activity_coursview activity;
    public final int kind;

    public SwipeGestureListener(Activity_coursview activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Must return true, or the detector never reports the fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 can be null when the gesture's down event was not delivered here.
        if (e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // The fling must be mostly horizontal, longer than 100 px and faster than 100 px/s.
        if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY) {
            // dx < 0 is a fling to the left, action 0, the next page; to the right it is 1, the
            // previous page.
            new PageNavigationListener(activity, dx < 0 ? 0 : 1).onClick(activity.imageView);
            return true;
        }
        return false;
    }
}
