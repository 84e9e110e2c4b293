/*
 * Logs the Audience Network SDK's initialization result message under the FBAudienceNetwork tag.
 */
package ads;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public final class FacebookInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d("FBAudienceNetwork", result.getMessage());
    }
}
