/*
 * Runnable that passes its stored E0 target together with a WeakReference to C0.b when mode is 0
 * and to C0.a otherwise. The reference is handed over as is; this class never reads or clears it.
 */
package app.callbacks;

import com.inmobi.media.C0;
import com.inmobi.media.E0;

import java.lang.ref.WeakReference;

public final class E0RefRunnable implements Runnable {
    public final int mode;
    public final E0 target;
    public final WeakReference reference;

    public E0RefRunnable(E0 target, WeakReference weakReference, int mode) {
        this.mode = mode;
        this.target = target;
        this.reference = weakReference;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                C0.b(target, reference);
                break;
            default:
                C0.a(target, reference);
                break;
        }
    }
}
