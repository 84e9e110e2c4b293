/*
 * Runnable that calls ya.b on its stored target when mode is 0 and ya.a for every other mode. Its
 * constructor takes mode first.
 */
package app.callbacks;

import com.inmobi.media.ya;

public final class YaActionRunnable implements Runnable {
    public final int mode;
    public final ya target;

    public YaActionRunnable(int mode, ya target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ya.b(target);
                break;
            default:
                ya.a(target);
                break;
        }
    }
}
