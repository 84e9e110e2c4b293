/*
 * Layout params with four extra per-child fields, which both constructors leave at their defaults
 * of false, 0, false and 0f.
 */
package app.view.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {

    public boolean isDecor;

    public int gravity;

    public boolean isMeasured;

    public float weight;

    public PagerLayoutParams(int width, int height) {
        super(width, height);
    }

    public PagerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
