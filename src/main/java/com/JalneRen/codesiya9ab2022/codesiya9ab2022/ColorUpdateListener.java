/*
 * Redraws a view's background on each animator tick with a fresh two-stop vertical gradient, built
 * from two colour animators held by the AdBanner helper.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import helpers.AdBanner;

/** Paints the home background as a gradient of the two running colour animators. */
public class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AdBanner helper;
    public final View view;
    public final int kind;

    public ColorUpdateListener(AdBanner helper, View view, int kind) {
        this.helper = helper;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Reads both animators from the helper rather than the one passed in, so a tick from
        // either uses the current value of both; the int casts need both to produce Integer colour
        // values.
        int top = (int) ((ValueAnimator) helper.primaryAnimator).getAnimatedValue();
        int bottom = (int) ((ValueAnimator) helper.secondaryAnimator).getAnimatedValue();
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{top, bottom}));
    }
}
