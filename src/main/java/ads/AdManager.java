/*
 * Drives ironSource ad display for one activity. start stores the activity and banner container,
 * opens the shared "preferencesJson" store, reads the app key through PrefsReader and then calls
 * initBanner. initBanner turns on network-state tracking and ad quality, creates a banner, puts it
 * in the container, attaches a BannerListener, loads it, and then requests an interstitial when
 * one is needed. All the interstitial methods rely on the prefs and activity fields set by start,
 * so start must run before any of them.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import config.PrefsReader;

import listener.BannerListener;

import holder.AdAndConfigListener;

public final class AdManager {
    public Activity activity;
    public Activity currentActivity;
    public LinearLayout bannerContainer;
    public IronSourceBannerLayout bannerLayout;
    public String appKey;
    /**
     * Parsed from the "isReady" preference, which defaults to "1" when the key is absent; a
     * non-numeric stored value makes parseInt throw inside start's try block.
     */
    public int readyState;
    public SharedPreferences prefs;

    /**
     * Exceptions from the SDK are printed and swallowed, so banner teardown does not pass them on
     * to the caller.
     */
    public final void destroyBanner() {
        try {
            IronSource.destroyBanner(bannerLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initBanner() {
        IronSource.shouldTrackNetworkState(currentActivity, true);
        IronSourceAdQuality.getInstance().initialize(currentActivity, appKey);

        IronSource.init(activity, appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);
        try {

            ISBannerSize size = ISBannerSize.BANNER;
            IronSource.init(activity, appKey, IronSource.AD_UNIT.BANNER);
            bannerLayout = IronSource.createBanner(activity, size);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Index 0 places the banner ahead of any existing children of the container; the width
            // fills the parent and the height wraps the banner.
            bannerContainer.addView(bannerLayout, 0, params);

            bannerLayout.setLevelPlayBannerListener(new BannerListener(this, 2));

            IronSource.loadBanner(bannerLayout);

        } catch (Exception e) {
            e.getMessage();
        }
        readyState = Integer.parseInt(prefs.getString("isReady", "1"));


        // An interstitial is requested when none is ready or when the stored flag is anything
        // other than 1. With the default of 1, an ad that is already ready is kept.
        if (!IronSource.isInterstitialReady() || readyState != 1) {

            loadInterstitial();

        }
    }

    public final void loadInterstitialIfNotReady() {
        if (!IronSource.isInterstitialReady()) {

            loadInterstitial();
        }
    }

    public final void start(Activity activity, LinearLayout bannerContainer) {
        try {
            this.activity = activity;
            this.currentActivity = activity;

            // MODE_MULTI_PROCESS makes the framework reload the file if another process has
            // changed it. This same prefs object supplies both readyState and the app key.
            prefs = activity.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
            readyState = Integer.parseInt(prefs.getString("isReady", "1"));
            try {

                this.bannerContainer = bannerContainer;
            } catch (Exception e) {
                e.getMessage();
            }


            appKey = PrefsReader.getAppKey(prefs);


            initBanner();
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Shows an interstitial that is ready; otherwise it starts a load so that a later call can
     * show it. Errors are swallowed.
     */
    public final void showInterstitial() {
        try {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            } else {


                loadInterstitial();

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Reads the app key again on each call and registers a fresh AdAndConfigListener before
     * loading. It depends on the prefs and activity fields set by start.
     */
    public final void loadInterstitial() {


        String appKey = PrefsReader.getAppKey(prefs);

        IronSource.init(activity, appKey, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.setLevelPlayInterstitialListener(new AdAndConfigListener(this, 1));

        IronSource.loadInterstitial();
    }
}
