// Stand-in for the ironSource mediation SDK (not served here): the interstitial callbacks the app implements.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface LevelPlayInterstitialListener {
    void onAdReady();

    void onAdLoadFailed(IronSourceError error);

    void onAdOpened();

    void onAdShowSucceeded();

    void onAdShowFailed(IronSourceError error);

    void onAdClicked();

    void onAdClosed();
}
