/*
 * Yields its one element once; a second next() throws NoSuchElementException.
 */
package app.consent;

import com.google.android.gms.internal.consent_sdk.zzdj;

import java.util.NoSuchElementException;

public final class SingletonIterator extends zzdj {
    /**
     * Starts false and becomes true on the first next(), after which hasNext is false.
     */
    public boolean consumed;
    public final Object element;

    public SingletonIterator(Object object) {
        this.element = object;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        if (!this.consumed) {
            this.consumed = true;
            return this.element;
        }
        throw new NoSuchElementException();
    }
}
