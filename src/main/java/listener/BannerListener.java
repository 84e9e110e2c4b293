/*
 * Receives banner load, failure and click events and only logs them, under the same tag the
 * interstitial listener uses.
 */
package listener;

import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

/**
 * Banner events of an AdManager: logged only.
 */
public final class BannerListener implements LevelPlayBannerListener {
    public final Object owner;
    public final int kind;

    public BannerListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded() {
        Log.d("AdManager", "banner loaded");
    }

    /**
     * A failed banner is only logged and no new load is started here, unlike an interstitial
     * close, which triggers a reload.
     */
    @Override
    public void onAdLoadFailed(IronSourceError error) {
        Log.d("AdManager", "banner failed: " + error.getErrorMessage());
    }

    @Override
    public void onAdClicked() {
        Log.d("AdManager", "banner clicked");
    }
}
