/*
 * Runnable that holds an untyped value and a byte. Mode 0 casts the value to ec and calls ec.a;
 * any other mode casts it to o0_2 and calls n0_2.a.
 */
package app.callbacks;

import com.inmobi.media.ec;
import com.inmobi.media.n0_2;
import com.inmobi.media.o0_2;

public final class EcValueRunnable implements Runnable {
    public final int mode;
    public final Object value;
    public final byte byteValue;

    public EcValueRunnable(Object value, byte byteValue, int mode) {
        this.mode = mode;
        this.value = value;
        this.byteValue = byteValue;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // For mode 0 the value must be an ec or null, or this cast throws
                // ClassCastException when the runnable runs, not when it is built.
                ec.a((ec) this.value, this.byteValue);
                break;
            default:
                n0_2.a((o0_2) this.value, this.byteValue);
                break;
        }
    }
}
