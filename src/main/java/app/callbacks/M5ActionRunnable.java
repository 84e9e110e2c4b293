/*
 * Runnable that calls one static M5 method on its stored target: c when mode is 0, a when mode is
 * 1, and b for every other mode.
 */
package app.callbacks;

import com.inmobi.media.M5;

public final class M5ActionRunnable implements Runnable {
    public final int mode;
    public final M5 target;

    public M5ActionRunnable(M5 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                M5.c(target);
                break;
            case 1:
                M5.a(target);
                break;
            default:
                M5.b(target);
                break;
        }
    }
}
