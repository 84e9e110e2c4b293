/*
 * Runnable that calls one static g8_2 method on its stored target, chosen by mode: B for 0, A for
 * 1, and y for any other value.
 */
package app.callbacks;

import com.inmobi.media.g8_2;

public final class G8ActionRunnable implements Runnable {
    public final int mode;
    public final g8_2 target;

    public G8ActionRunnable(g8_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                g8_2.B(target);
                break;
            case 1:
                g8_2.A(target);
                break;
            default:
                g8_2.y(target);
                break;
        }
    }
}
