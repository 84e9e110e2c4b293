/*
 * Final BaseFragmentState subclass whose constructor passes the fragment and tagFrame straight
 * through.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public final class ListFragmentState extends BaseFragmentState {
    public ListFragmentState(Fragment fragment, String tagFrame) {
        super(fragment, tagFrame);
    }
}
