/*
 * Defers a call to a0_2.a that carries an owner, a key-event callback, a timestamp, a flag and an
 * oa value. run picks the overload by kind: 0 casts the callback to Activity, and any other kind
 * casts it to View. A callback of the other type makes run throw ClassCastException.
 */
package app.callbacks;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.a0_2;
import com.inmobi.media.oa;

public final class ViewEventRunnable implements Runnable {
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement that interface, so one
     * field can hold either.
     */
    public final KeyEvent.Callback callback;
    public final boolean flag;
    public final oa info;
    public final int kind;
    public final a0_2 owner;
    public final long timestamp;

    public ViewEventRunnable(a0_2 owner, KeyEvent.Callback callback, long j, boolean flag, oa info, int i) {
        this.kind = i;
        this.owner = owner;
        this.callback = callback;
        this.timestamp = j;
        this.flag = flag;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                a0_2.a(this.owner, (Activity) this.callback, this.timestamp, this.flag, this.info);
                return;
            default:
                a0_2.a(this.owner, (View) this.callback, this.timestamp, this.flag, this.info);
                return;
        }
    }
}
