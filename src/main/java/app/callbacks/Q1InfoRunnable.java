/*
 * Runnable that passes its stored q1_2 target and AdMetaInfo to q1_2.b for mode 0 and to q1_2.a
 * for any other mode. The same call repeats on each run.
 */
package app.callbacks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.q1_2;

public final class Q1InfoRunnable implements Runnable {
    public final int mode;
    public final q1_2 target;
    public final AdMetaInfo info;

    public Q1InfoRunnable(q1_2 target, AdMetaInfo adMetaInfo, int mode) {
        this.mode = mode;
        this.target = target;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                q1_2.b(target, info);
                break;
            default:
                q1_2.a(target, info);
                break;
        }
    }
}
