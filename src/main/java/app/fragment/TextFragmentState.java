/*
 * Final subclass of FragmentState directly, not BaseFragmentState, that passes both constructor
 * arguments through unchanged.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public final class TextFragmentState extends FragmentState {
    public TextFragmentState(Fragment fragment, String tagFrame) {
        super(fragment, tagFrame);
    }
}
