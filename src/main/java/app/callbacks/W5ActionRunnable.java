package app.callbacks;

import com.inmobi.media.w5_2;

/**
 * Runs one of four w5_2 actions on target, chosen by mode; any mode other than 0, 1 or 2 runs e.
 */
public final class W5ActionRunnable implements Runnable {
    public final int mode;
    public final w5_2 target;

    public W5ActionRunnable(w5_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                w5_2.b(target);
                break;
            case 1:
                w5_2.c(target);
                break;
            case 2:
                w5_2.d(target);
                break;
            default:
                w5_2.e(target);
                break;
        }
    }
}
