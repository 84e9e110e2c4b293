package touch;

import android.view.MotionEvent;
import android.view.View;

import com.JalneRen.codesiya9ab2022.cours.Activity_coursview;

/**
 * Hands the touches on the course page to the reader's swipe detector and returns false, so the
 * zoomable image still gets them for pinch zoom.
 */
public final class ImageTouchListener implements View.OnTouchListener {
    public final Activity_coursview activity;
    public final int kind;

    public ImageTouchListener(Activity_coursview activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event, including ones the image goes on to handle.
        activity.gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's own pinch-zoom handling still
        // runs.
        return false;
    }
}
