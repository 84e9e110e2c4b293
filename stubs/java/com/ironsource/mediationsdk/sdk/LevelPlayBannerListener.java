// Stand-in for the ironSource mediation SDK (not served here): the banner callbacks the app implements.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface LevelPlayBannerListener {
    void onAdLoaded();

    void onAdLoadFailed(IronSourceError error);

    void onAdClicked();
}
