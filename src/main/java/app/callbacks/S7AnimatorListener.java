/*
 * ValueAnimator update listener that, on each animation frame, passes its stored s7 target, its
 * stored View and the animator to N0.a for mode 0 or N0.b otherwise. Target and view are fixed at
 * construction.
 */
package app.callbacks;

import android.view.View;

import com.inmobi.media.N0;
import com.inmobi.media.s7;

public final class S7AnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final s7 target;
    public final View view;

    public S7AnimatorListener(s7 target, View view, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(android.animation.ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                N0.a(target, view, valueAnimator);
                break;
            default:
                N0.b(target, view, valueAnimator);
                break;
        }
    }
}
