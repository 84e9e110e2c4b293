/*
 * Runnable that calls ea.a on its stored target when mode is 0 and ea.b for any other mode value.
 * It does nothing else.
 */
package app.callbacks;

import com.inmobi.media.ea;

public final class EaActionRunnable implements Runnable {
    public final int mode;
    public final ea target;

    public EaActionRunnable(ea target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ea.a(target);
                break;
            default:
                ea.b(target);
                break;
        }
    }
}
