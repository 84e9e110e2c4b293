/*
 * Defers delivery of an InMobiAdRequestStatus to an rc target: run passes the target and the
 * status to rc.b when kind is 0, and to rc.a for every other kind.
 */
package app.callbacks;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.rc;

public final class RcStatusRunnable implements Runnable {
    public final int kind;
    public final InMobiAdRequestStatus status;
    public final rc target;

    /**
     * The status is stored as given and forwarded unchanged, so a null status reaches rc as null.
     */
    public RcStatusRunnable(rc target, InMobiAdRequestStatus inMobiAdRequestStatus, int i) {
        this.kind = i;
        this.target = target;
        this.status = inMobiAdRequestStatus;
    }

    @Override
    public final void run() {
        int i = this.kind;
        rc target = this.target;
        InMobiAdRequestStatus inMobiAdRequestStatus = this.status;
        switch (i) {
            case 0:
                rc.b(target, inMobiAdRequestStatus);
                break;
            default:
                rc.a(target, inMobiAdRequestStatus);
                break;
        }
    }
}
