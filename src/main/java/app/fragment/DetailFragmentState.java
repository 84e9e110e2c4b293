/*
 * Final BaseFragmentState subclass whose constructor passes the fragment and tagFrame straight
 * through.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public final class DetailFragmentState extends BaseFragmentState {
    public DetailFragmentState(Fragment fragment, String tagFrame) {
        super(fragment, tagFrame);
    }
}
