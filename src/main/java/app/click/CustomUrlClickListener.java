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

    public final int kind;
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
                                SharedPreferences sp = (SharedPreferences) dialogAd.prefs;
                                    String defalt_url_F = "https://web.facebook.com/ExamplePage";
                                String key_url = "url_F_" + dialogAd.index;
                String facebookurl = sp.getString(key_url, "");
                Context context = (Activity) dialogAd.context;
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookurl));
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(defalt_url_F));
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
                                SharedPreferences sp = (SharedPreferences) dialogAd.prefs;
                                String linkyoutube = sp.getString("linkyoutube", "UC0000000000000000000000");
                                String default_url_Y = "https://youtube.com/channel/" + linkyoutube + "?sub_confirmation=1";
                String key_url = "url_Y_" + dialogAd.index;
                String youtubeurl = sp.getString(key_url, default_url_Y);
                Context context = (Activity) dialogAd.context;
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeurl));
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
