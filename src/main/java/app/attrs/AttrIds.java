/*
 * Exposes a shared int array whose only entry is the dialogAd attribute id.
 */
package app.attrs;

import com.JalneRen.codesiya9ab2022.R;

public abstract class AttrIds {
    public static final int[] attrs = {
        R.attr.dialogAd
    };
}
