/*
 * Runnable that forwards its stored D5 target, flag and text to D5.b when mode is 0 and to D5.a
 * for any other mode.
 */
package app.callbacks;

import com.inmobi.media.D5;

public final class D5BooleanStringRunnable implements Runnable {
    public final int mode;
    public final D5 target;
    public final boolean flag;
    public final String text;

    public D5BooleanStringRunnable(D5 target, boolean flag, String text, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The fields are copied into locals first. Both branches pass the same values in
                // the same order, so only the chosen method differs.
                boolean flag = this.flag;
                String text = this.text;
                D5.b(target, flag, text);
                break;
            default:
                flag = this.flag;
                text = this.text;
                D5.a(target, flag, text);
                break;
        }
    }
}
