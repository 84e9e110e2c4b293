/*
 * One click listener class serves two controls on Main25Activity1, chosen by the action value.
 * Both play the image_click animation first. Action 0 shows the back handler with the option view.
 * Any other value clears the preferences returned by ScreenUtils.getPreferences, then opens this
 * app's store listing.
 */
package app.ui3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import ads.ScreenUtils;

import com.JalneRen.codesiya9ab2022.Main25Activity1;
import com.JalneRen.codesiya9ab2022.R;

public final class MainClickListener implements View.OnClickListener {
    public final int action;
    public final Main25Activity1 activity;

    public MainClickListener(Main25Activity1 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                {
                    var main = activity;
                    v.startAnimation(
                            AnimationUtils.loadAnimation(
                                    main.hostActivity, R.anim.image_click));

                    main.backHandler.show(
                            main, main.optionView);
                    break;
                }
            default:
                {
                    var main = activity;
                    v.startAnimation(AnimationUtils.loadAnimation(
                            main.hostActivity, R.anim.image_click));

                    // Removes every key, not just one; apply writes asynchronously, so the store
                    // opens without waiting for the write.
                    ScreenUtils.getPreferences(main.getBaseContext())
                            .edit()
                            .clear()
                            .apply();
                    String appPackageName = main.getApplicationContext()
                            .getPackageName();
                    try {
                        // The market scheme needs a store app to handle it; without one,
                        // ActivityNotFoundException is caught and its message is toasted.
                        main.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(main.hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    break;
                }
        }
    }
}
