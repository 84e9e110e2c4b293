/*
 * Runnable that acts on its stored E0 target. Mode 0 calls E0.d, mode 1 calls x0_2.b and any other
 * mode calls x0_2.a, so two of the three branches go through x0_2.
 */
package app.callbacks;

import com.inmobi.media.E0;
import com.inmobi.media.x0_2;

public final class E0ActionRunnable implements Runnable {
    public final int mode;
    public final E0 target;

    public E0ActionRunnable(E0 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                E0.d(target);
                break;
            case 1:
                x0_2.b(target);
                break;
            default:
                x0_2.a(target);
                break;
        }
    }
}
