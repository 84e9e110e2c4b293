/*
 * Static wrappers around View.setTransitionVisibility and
 * AudioAttributes.Builder.setAllowedCapturePolicy, keeping both platform calls in one class.
 */
package compat;

import android.media.AudioAttributes;
import android.view.View;

public abstract class CompatHelper {
    public static void setViewTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }
}
