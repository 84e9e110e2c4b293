/*
 * Walks a zzdd list in both directions from a start position, keeping index as the position of the
 * element next() would return.
 */
package app.consent;

import com.google.android.gms.internal.consent_sdk.zzcw;
import com.google.android.gms.internal.consent_sdk.zzdd;
import com.google.android.gms.internal.consent_sdk.zzdk;

import java.util.NoSuchElementException;

public final class ImmutableListIterator extends zzdk {
    public final zzdd list;
    /**
     * Size taken once at construction and used for every bounds test.
     */
    public final int size;
    public int index;

    public ImmutableListIterator(zzdd list, int position) {
        int size = list.size();
        // Position may equal size, e.g. 3 on a three-element list, which starts past the end; 4
        // throws IndexOutOfBoundsException.
        if (position >= 0 && position <= size) {
            this.size = size;
            this.index = position;
            this.list = list;
        } else {
            throw new IndexOutOfBoundsException(zzcw.c(position, size, "index"));
        }
    }

    public final Object elementAt(int index) {
        return this.list.get(index);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            return elementAt(this.index++);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // Decrements first, so from index 3 previous() returns element 2 and leaves index at
            // 2.
            return elementAt(--this.index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // Gives -1 at the start, when hasPrevious is false.
        return this.index - 1;
    }
}
