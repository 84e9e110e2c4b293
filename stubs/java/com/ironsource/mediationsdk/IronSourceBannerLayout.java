// Stand-in for the ironSource mediation SDK (not served here): an empty banner view that never loads an ad.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
    }

    /**
     * Listener ignored, never called.
     */
    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
    }
}
