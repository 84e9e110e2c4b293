/*
 * Runnable that calls one static y1_2 method on its stored target, chosen by mode: d for 0, g for
 * 1, e for 2, f for 3, and c for any other value, such as 4.
 */
package app.callbacks;

import com.inmobi.media.y1_2;

public final class Y12ActionRunnable implements Runnable {
    public final int mode;
    public final y1_2 target;

    public Y12ActionRunnable(y1_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                y1_2.d(target);
                break;
            case 1:
                y1_2.g(target);
                break;
            case 2:
                y1_2.e(target);
                break;
            case 3:
                y1_2.f(target);
                break;
            default:
                y1_2.c(target);
                break;
        }
    }
}
