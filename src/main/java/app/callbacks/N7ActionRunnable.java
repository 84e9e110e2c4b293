/*
 * Runnable that passes its stored WeakReference to N7.b when mode is 0 and to N7.a otherwise. It
 * keeps only that weak reference and no strong one.
 */
package app.callbacks;

import com.inmobi.media.N7;

import java.lang.ref.WeakReference;

public final class N7ActionRunnable implements Runnable {
    public final int mode;
    public final WeakReference target;

    public N7ActionRunnable(WeakReference weakReference, int mode) {
        this.mode = mode;
        this.target = weakReference;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                N7.b(target);
                break;
            default:
                N7.a(target);
                break;
        }
    }
}
