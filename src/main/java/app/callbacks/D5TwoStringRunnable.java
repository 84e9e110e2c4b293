/*
 * Runnable that forwards a D5 target and two strings, first then second, to one of five static D5
 * methods chosen by mode. All fields are final, so one instance makes the same call on every run.
 */
package app.callbacks;

import com.inmobi.media.D5;

public final class D5TwoStringRunnable implements Runnable {
    public final int mode;
    public final D5 target;
    public final String first;
    public final String second;

    public D5TwoStringRunnable(D5 target, String first, String second, int mode) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                String first = this.first;
                String second = this.second;
                D5.a(target, first, second);
                break;
            case 1:
                first = this.first;
                second = this.second;
                D5.c(target, first, second);
                break;
            case 2:
                first = this.first;
                second = this.second;
                D5.d(target, first, second);
                break;
            case 3:
                first = this.first;
                second = this.second;
                D5.e(target, first, second);
                break;
            // Modes 0 to 3 map to a, c, d and e. Any other value, for example 4 or -1, reaches b.
            default:
                first = this.first;
                second = this.second;
                D5.b(target, first, second);
                break;
        }
    }
}
