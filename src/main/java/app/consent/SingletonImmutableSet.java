/*
 * Set holding exactly one element, with size 1, membership by the element's equals, and iteration
 * through a fresh SingletonIterator each time.
 */
package app.consent;

import com.google.android.gms.internal.ads.t6_2;
import com.google.android.gms.internal.consent_sdk.zzde;
import com.google.android.gms.internal.consent_sdk.zzdj;

import java.util.Iterator;

public final class SingletonImmutableSet extends zzde {
    public final transient Object element;

    public SingletonImmutableSet(Object element) {
        this.element = element;
    }

    @Override
    public final void a(Object[] objArr) {
        // Writes into slot 0 only, so the array must have at least one slot.
        objArr[0] = this.element;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final zzdj g_4() {
        return new SingletonIterator(this.element);
    }

    @Override
    public final int hashCode() {
        // Equals the element's own hash, the same sum a one-element Set yields under the Set hash
        // rule.
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return t6_2.j("[", this.element.toString(), "]");
    }
}
