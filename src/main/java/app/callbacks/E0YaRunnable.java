/*
 * Runnable that pairs its stored E0 target with a ya value and passes both to E0.b for mode 0 or
 * to E0.c for any other mode.
 */
package app.callbacks;

import com.inmobi.media.E0;
import com.inmobi.media.ya;

public final class E0YaRunnable implements Runnable {
    public final int mode;
    public final E0 target;
    public final ya extra;

    public E0YaRunnable(E0 target, ya extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                E0.b(target, extra);
                break;
            default:
                E0.c(target, extra);
                break;
        }
    }
}
