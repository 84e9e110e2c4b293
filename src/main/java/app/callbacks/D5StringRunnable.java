/*
 * Runnable that forwards its stored D5 target and text to one static D5 method chosen by mode: a
 * for 0, c for 1, and b for any other value. The text goes through unchanged, null included.
 */
package app.callbacks;

import com.inmobi.media.D5;

public final class D5StringRunnable implements Runnable {
    public final int mode;
    public final D5 target;
    public final String text;

    public D5StringRunnable(D5 target, String text, int mode) {
        this.mode = mode;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                String text = this.text;
                D5.a(target, text);
                break;
            case 1:
                text = this.text;
                D5.c(target, text);
                break;
            default:
                text = this.text;
                D5.b(target, text);
                break;
        }
    }
}
