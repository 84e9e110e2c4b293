package animation;

import android.animation.ObjectAnimator;
import android.view.View;

/** A short shake on a tile while its data is being prepared. */
public final class ViewAnimation {
    public final View view;

    private ViewAnimation(View view) {
        this.view = view;
    }

    public static ViewAnimation of(View view) {
        return new ViewAnimation(view);
    }

    public void start() {
        // The shake goes out 15 px, then 10 px, and back to 0, over 400 ms.
        ObjectAnimator.ofFloat(view, "translationX", 0f, -15f, 15f, -10f, 10f, 0f).setDuration(400L).start();
    }
}
