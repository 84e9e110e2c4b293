/*
 * Runnable that carries a string, a flag, an N4 and an L1 and forwards all four, in that order, to
 * h2_2.a when mode is 0 and to h2_2.b for any other mode. It holds no target object, since both
 * calls are static and take only these four values.
 */
package app.callbacks;

import com.inmobi.media.L1;
import com.inmobi.media.N4;
import com.inmobi.media.h2_2;

public final class H2ConfigRunnable implements Runnable {
    public final int mode;
    public final String text;
    public final boolean flag;
    public final N4 settings;
    public final L1 callback;

    public H2ConfigRunnable(String text, boolean flag, N4 settings, L1 callback, int mode) {
        this.mode = mode;
        this.text = text;
        this.flag = flag;
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                N4 settings = this.settings;
                L1 callback = this.callback;
                h2_2.a(text, flag, settings, callback);
                break;
            default:
                settings = this.settings;
                callback = this.callback;
                h2_2.b(text, flag, settings, callback);
                break;
        }
    }
}
