/*
 * Runnable that hands its stored g8_2 target and AdMetaInfo to g8_2.z when mode is 0 and to g8_2.x
 * for any other mode. Target and info are fixed at construction.
 */
package app.callbacks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.g8_2;

public final class G8InfoRunnable implements Runnable {
    public final int mode;
    public final g8_2 target;
    public final AdMetaInfo info;

    public G8InfoRunnable(g8_2 target, AdMetaInfo adMetaInfo, int mode) {
        this.mode = mode;
        this.target = target;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                g8_2.z(target, this.info);
                break;
            default:
                g8_2.x(target, this.info);
                break;
        }
    }
}
