/*
 * Runnable that calls one static y5_2 method on its stored target: z when mode is 0, A when mode
 * is 1, and x for any other mode.
 */
package app.callbacks;

import com.inmobi.media.y5_2;

public final class Y5ActionRunnable implements Runnable {
    public final int mode;
    public final y5_2 target;

    public Y5ActionRunnable(y5_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                y5_2.z(target);
                break;
            case 1:
                y5_2.A(target);
                break;
            default:
                y5_2.x(target);
                break;
        }
    }
}
