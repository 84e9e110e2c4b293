/*
 * One listener class serves two sources, and each callback casts target to the type its source
 * needs. Ad callbacks expect an AdManager and database callbacks expect an AlertHelper, so an
 * instance should only be registered with the source matching its target. Most ad events just log
 * or do nothing. A close starts loading the next interstitial. A config read copies the node's
 * children through the helper's preferences editor and applies them in one batch.
 */
package holder;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import ads.AdManager;
import alerts.AlertHelper;

/**
 * Listener whose target depends on kind: 1 = interstitial events of an AdManager (a closed ad
 * loads the next one); 11 = a remote-config read of an AlertHelper (every child of the node is
 * stored as a string in preferencesJson).
 */
public final class AdAndConfigListener implements LevelPlayInterstitialListener, ValueEventListener {
    public final Object target;
    public final int kind;

    public AdAndConfigListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAdReady() {
        Log.d("AdManager", "interstitial ready");
    }

    @Override
    public void onAdLoadFailed(IronSourceError error) {
        Log.d("AdManager", "interstitial failed: " + error.getErrorMessage());
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdShowSucceeded() {
    }

    @Override
    public void onAdShowFailed(IronSourceError error) {
        Log.d("AdManager", "interstitial not shown: " + error.getErrorMessage());
    }

    @Override
    public void onAdClicked() {
    }

    /**
     * Loading again on close gives the ad manager another interstitial to show next time.
     */
    @Override
    public void onAdClosed() {
        ((AdManager) target).loadInterstitial();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The helper's target field is a preferences editor. Every value below is written through
        // it and committed together by apply().
        SharedPreferences.Editor editor = ((AlertHelper) target).target;
        for (DataSnapshot child : snapshot.getChildren()) {
            // Every value is stored as a string whatever its type. A null value becomes "null",
            // and an existing key is overwritten.
            editor.putString(child.getKey(), String.valueOf(child.getValue()));
        }
        editor.apply();
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.e("AlertHelper", "read failed: " + error.getMessage());
    }
}
