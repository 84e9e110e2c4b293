/*
 * Saved pager state that adds the current position and the adapter's own Parcelable state to the
 * base state. writeToParcel writes the base fields, then position, then adapter state, and the
 * parcel constructor reads them in that same order, so both must change together.
 */
package app.view.pager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.c1_2;

import app.state.BaseSavedState;

public final class PagerSavedState extends BaseSavedState {
    public int position;
    public Parcelable adapterState;
    public ClassLoader classLoader;

    public PagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader falls back to this class's loader, so readParcelable still has a loader to
        // resolve the adapter state's class.
        if (classLoader == null) {
            classLoader = PagerSavedState.class.getClassLoader();
        }
        this.position = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
        this.classLoader = classLoader;
    }

    @Override
    public String toString() {
        return "FragmentPager.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " position=" + this.position+ "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.position);
        dest.writeParcelable(this.adapterState, flags);
    }

    /**
     * Position stays 0, and adapterState and classLoader stay null, until the caller sets them.
     */
    public PagerSavedState(Parcelable superState) {
        super(superState);
    }

    public static final Parcelable.Creator<PagerSavedState> CREATOR = new c1_2(2);
}
