/*
 * Handles taps on a dialog ad's link image by showing an interstitial, playing the click animation
 * and opening a URL stored in the holder's preferences. Kind 0 reads a per-index Facebook URL, and
 * any other kind reads a per-index YouTube URL. Both branches try that intent first and fall back
 * to a fixed page when no activity can handle it. Every value comes from the DialogAdHolder: its
 * adManager, activity, prefs, context and index fields are read anew on each click.
 */
package app.click;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.JalneRen.codesiya9ab2022.R;

import ads.AdManager;
import dialogs.DialogAdHolder;

public final class CustomUrlClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 for the Facebook link, every other value for YouTube.
     */
    public final int kind;
    /**
     * Only the reference is stored, and its fields are read at click time, so changes to the
     * holder apply to the next tap.
     */
    public final DialogAdHolder state;

    public CustomUrlClickListener(DialogAdHolder state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // custom url link Facebook or default
                DialogAdHolder dialogAd = state;
                                ((AdManager) dialogAd.adManager).showInterstitial();
                                    v.startAnimation(AnimationUtils.loadAnimation((Activity) dialogAd.activity, R.anim.image_click));
                                SharedPreferences prefs = (SharedPreferences) dialogAd.prefs;
                                    String defaultFacebookUrl = "https://web.facebook.com/ExamplePage";
                                String urlKey = "url_F_" + dialogAd.index;
                // Key is url_F_ plus the holder index, e.g. index 3 reads url_F_3; a missing key
                // yields an empty string, which is parsed as is.
                String facebookUrl = prefs.getString(urlKey, "");
                // Intents start from the holder's context field, not its activity field; the cast
                // fails if context holds a Context that is not an Activity.
                Context context = (Activity) dialogAd.context;
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(defaultFacebookUrl));
                // Only ActivityNotFoundException switches to the fixed Facebook page; the fallback
                // start sits outside the try, so its own failure reaches the caller.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    /*if the app doesn't exist default*/
                    context.startActivity(browserIntent);
                }
                return;
            }
            default: {
                // custom url link Youtube (Channel or Video) or default
                DialogAdHolder dialogAd = state;
                                ((AdManager) dialogAd.adManager).showInterstitial();
                                    v.startAnimation(AnimationUtils.loadAnimation((Activity) dialogAd.activity, R.anim.image_click));
                                SharedPreferences prefs = (SharedPreferences) dialogAd.prefs;
                                String linkyoutube = prefs.getString("linkyoutube", "UC0000000000000000000000");
                                // Built from the linkyoutube preference, or the built-in channel
                                // id when unset, and used only when url_Y_ for this index is
                                // missing.
                                String defaultYoutubeUrl = "https://youtube.com/channel/" + linkyoutube + "?sub_confirmation=1";
                String urlKey = "url_Y_" + dialogAd.index;
                String youtubeUrl = prefs.getString(urlKey, defaultYoutubeUrl);
                Context context = (Activity) dialogAd.context;
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeUrl));
                // The fallback uses this fixed channel URL, not the linkyoutube preference.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/channel/UC0000000000000000000000"));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    /*if the app doesn't exist default*/
                    context.startActivity(browserIntent);
                }
            }
        }
    }
}
