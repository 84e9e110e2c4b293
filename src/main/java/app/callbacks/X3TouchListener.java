/*
 * Touch listener that passes its stored x3_2 target, the touched view and the event to one x3_2
 * method chosen by mode: a for 0, c for 1, b for 2, and d otherwise. The callee's boolean is
 * returned unchanged, so it decides whether the touch is consumed.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.x3_2;

public final class X3TouchListener implements View.OnTouchListener {
    public final int mode;
    public final x3_2 target;

    public X3TouchListener(x3_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                return x3_2.a(this.target, view, motionEvent);
            case 1:
                return x3_2.c(this.target, view, motionEvent);
            case 2:
                return x3_2.b(this.target, view, motionEvent);
            default:
                return x3_2.d(this.target, view, motionEvent);
        }
    }
}
