/*
 * Runnable that calls one static D5 method on the stored target: b for mode 0, c for mode 1, and a
 * for every other mode value.
 */
package app.callbacks;

import com.inmobi.media.D5;

public final class D5ActionRunnable implements Runnable {
    public final int mode;
    public final D5 target;

    public D5ActionRunnable(D5 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                D5.b(target);
                break;
            case 1:
                D5.c(target);
                break;
            default:
                D5.a(target);
                break;
        }
    }
}
