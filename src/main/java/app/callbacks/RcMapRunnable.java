/*
 * Defers a call that passes a Map to an rc target: kind 0 selects rc.b and every other kind
 * selects rc.a. Both receive the target followed by the map.
 */
package app.callbacks;

import com.inmobi.media.rc;

public final class RcMapRunnable implements Runnable {
    public final int kind;
    public final java.util.Map params;
    public final rc target;

    public RcMapRunnable(rc target, java.util.Map map, int i) {
        this.kind = i;
        this.target = target;
        this.params = map;
    }

    @Override
    public final void run() {
        int i = this.kind;
        rc target = this.target;
        java.util.Map<?, ?> map = this.params;
        switch (i) {
            case 0:
                rc.b(target, map);
                break;
            default:
                rc.a(target, map);
                break;
        }
    }
}
