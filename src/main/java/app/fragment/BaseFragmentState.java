/*
 * Abstract FragmentState subclass that passes the fragment and tagFrame unchanged to its parent
 * constructor.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseFragmentState extends FragmentState {
    public BaseFragmentState(Fragment fragment, String tagFrame) {
        super(fragment, tagFrame);
    }
}
