/*
 * Runnable that passes its stored y5_2 target and AdMetaInfo to y5_2.B for mode 0 and to y5_2.y
 * for any other mode. The pair is fixed at construction.
 */
package app.callbacks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.y5_2;

public final class Y5InfoRunnable implements Runnable {
    public final int mode;
    public final y5_2 target;
    public final AdMetaInfo info;

    public Y5InfoRunnable(y5_2 target, AdMetaInfo adMetaInfo, int mode) {
        this.mode = mode;
        this.target = target;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                y5_2.B(target, info);
                break;
            default:
                y5_2.y(target, info);
                break;
        }
    }
}
