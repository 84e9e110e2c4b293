/*
 * Opens the app's Facebook page or YouTube channel when a social button in OurPageDialog is
 * tapped, taking the page name or channel id from its preferences. Both branches first play the
 * click animation on the tapped view. Only the YouTube branch shows an interstitial, and it does
 * so after the link is opened.
 */
package app.click;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.JalneRen.codesiya9ab2022.R;
import com.google.android.gms.internal.ads.StringJoin;

import ads.AdManager;
import prefs.OurPageDialog;

/**
 * Click listener for the Facebook and YouTube social link buttons.
 *
 * <p>Kind 0 opens the Facebook page, any other kind opens the YouTube channel.
 */
public final class SocialLinkClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Dialog whose activity, prefs and adManager fields are read on every click.
     */
    public final OurPageDialog state;

    public SocialLinkClickListener(OurPageDialog state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                OurPageDialog activityPrefs = state;
                Activity activity = (Activity) activityPrefs.activity;
                            v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click));
                            SharedPreferences sharedPref = (SharedPreferences) activityPrefs.prefs;
                String link = sharedPref.getString("linkfacebook", "ExamplePage");
                /*Checks if it has Facebook app installed, if not open a browser instead*/
                Intent pageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + link));
                try {
                    activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    //if Facebook app installed
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + link)));
                } catch (ActivityNotFoundException | PackageManager.NameNotFoundException e) {
                    // if Facebook not installed
                    activity.startActivity(pageIntent);
                }
                return;
            }
            default: {
                OurPageDialog activityPrefs = state;
                Activity activity = (Activity) activityPrefs.activity;
                            v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click));
                            SharedPreferences sharedPref = (SharedPreferences) activityPrefs.prefs;
                // The channel id is passed to StringJoin.concat between the same prefix and suffix
                // that CustomUrlClickListener joins with +.
                String link = sharedPref.getString("linkyoutube", "UC0000000000000000000000");
                // The channel opens before the ad, and this start is outside any try, so a missing
                // handler throws before the interstitial is reached.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StringJoin.concat("https://youtube.com/channel/", link, "?sub_confirmation=1"))));
                // Any failure while casting or showing the ad is printed and swallowed, so the
                // click still completes after the link has opened.
                try {
                    AdManager adManager = (AdManager) activityPrefs.adManager;
                    adManager.showInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
