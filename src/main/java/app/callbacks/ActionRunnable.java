/*
 * Defers a call on a v8_2 target: run passes the stored target to v8_2.a when kind is 0, and to
 * v8_2.b for every other kind.
 */
package app.callbacks;

import com.inmobi.media.v8_2;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final com.inmobi.media.v8_2 target;

    public ActionRunnable(com.inmobi.media.v8_2 target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        com.inmobi.media.v8_2 target = this.target;
        switch (i) {
            case 0:
                v8_2.a(target);
                break;
            default:
                v8_2.b(target);
                break;
        }
    }
}
