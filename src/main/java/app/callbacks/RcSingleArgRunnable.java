/*
 * Defers a call on an rc target alone: kind 0 runs rc.c, kind 1 runs rc.a, and any other kind runs
 * rc.b. Each call takes only the stored target.
 */
package app.callbacks;

public final class RcSingleArgRunnable implements Runnable {
    public final int kind;
    public final com.inmobi.media.rc target;

    public RcSingleArgRunnable(com.inmobi.media.rc target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        com.inmobi.media.rc target = this.target;
        switch (i) {
            case 0:
                com.inmobi.media.rc.c(target);
                break;
            case 1:
                com.inmobi.media.rc.a(target);
                break;
            default:
                com.inmobi.media.rc.b(target);
                break;
        }
    }
}
