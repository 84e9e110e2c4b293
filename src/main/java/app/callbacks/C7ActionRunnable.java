/*
 * Runnable that passes its stored target to one of four static c7 methods, picked by the mode
 * fixed at construction: a for 0, d for 1, b for 2.
 */
package app.callbacks;

import com.inmobi.media.c7;

public final class C7ActionRunnable implements Runnable {
    public final int mode;
    public final c7 target;

    public C7ActionRunnable(c7 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                c7.a(target);
                break;
            case 1:
                c7.d(target);
                break;
            case 2:
                c7.b(target);
                break;
            // Every other mode value, including negatives, lands here.
            default:
                c7.e(target);
                break;
        }
    }
}
