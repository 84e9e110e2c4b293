/*
 * Defers a notification that pairs a ResultCallback with a Y9 payload. run forwards both to V9.a
 * when kind is 0, to Y9.a when it is 1, and to Y9.b for any other value. The constructor takes the
 * callback first, then the payload, then kind.
 */
package app.callbacks;

import com.inmobi.media.V9;
import com.inmobi.media.Y9;

import actions.ResultCallback;

public final class NotifyRunnable implements Runnable {
    public final int kind;
    public final Y9 payload;
    public final ResultCallback owner;

    public NotifyRunnable(ResultCallback callback, Y9 payload, int kind) {
        this.kind = kind;
        this.owner = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Y9 payload = this.payload;
        ResultCallback callback = this.owner;
        switch (i) {
            case 0:
                V9.a(callback, payload);
                break;
            case 1:
                Y9.a(callback, payload);
                break;
            default:
                Y9.b(callback, payload);
                break;
        }
    }
}
