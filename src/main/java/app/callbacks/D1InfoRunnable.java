/*
 * Runnable that hands its stored D1 target and AdMetaInfo to D1.z when mode is 0 and to D1.y for
 * any other mode. Both values are fixed at construction, so each run repeats the same call.
 */
package app.callbacks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.D1;

public final class D1InfoRunnable implements Runnable {
    public final int mode;
    public final D1 target;
    public final AdMetaInfo info;

    public D1InfoRunnable(D1 target, AdMetaInfo adMetaInfo, int mode) {
        this.mode = mode;
        this.target = target;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                D1.z(target, info);
                break;
            default:
                D1.y(target, info);
                break;
        }
    }
}
