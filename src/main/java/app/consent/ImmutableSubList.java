/*
 * Presents length elements of a parent zzdd, starting offset elements in, as a list of its own
 * that reads through to the parent rather than copying.
 */
package app.consent;

import com.google.android.gms.internal.consent_sdk.zzcw;
import com.google.android.gms.internal.consent_sdk.zzdd;

public final class ImmutableSubList extends zzdd {
    public final transient int length;
    public final transient int offset;
    public final zzdd parent;

    public ImmutableSubList(zzdd parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int b() {
        int start = this.parent.d();
        int offset = this.offset;
        int length = this.length;
        // Parent's d() plus offset plus length; e.g. parent d() 0, offset 2 and length 3 give 5.
        return start + offset + length;
    }

    @Override
    public final int d() {
        return this.parent.d() + this.offset;
    }

    @Override
    public final Object get(int index) {
        zzcw.a(index, this.length);
        // Shifts by offset, so with offset 2, index 1 reads parent index 3.
        return this.parent.get(index + this.offset);
    }

    @Override
    public final Object[] h() {
        return this.parent.h();
    }

    @Override
    public final zzdd subList(int fromIndex, int toIndex) {
        zzcw.b(fromIndex, toIndex, this.length);
        zzdd parentList = this.parent;
        int offset = this.offset;
        // Bounds are shifted and the parent builds the result, so the returned list refers to the
        // parent, not to this view.
        return parentList.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
