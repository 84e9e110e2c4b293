/*
 * One click listener class serves several splash controls, chosen by the action value. 0 hides the
 * start button, syncs the database and starts the countdown to the main screen. 1 counts taps and
 * can reset the screenshot preference. 2 and 3 open YouTube and Facebook links, and any other
 * value clears the preferences returned by ScreenUtils.getPreferences and opens the store listing.
 * Failures in the link cases are shown as toasts through ErrorToastRunnable.
 */
package app.ui3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import ads.ScreenUtils;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.Splas25h;

import sync.DatabaseSyncer;

public final class SplashClickListener implements View.OnClickListener {
    public final Splas25h activity;
    public final int action;

    public SplashClickListener(Splas25h activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                var splash = activity;
                // Each step has its own try, so a failure in hiding the button or syncing still
                // lets the countdown start.
                try {
                    splash.startButton.setVisibility(View.INVISIBLE);
                    }
                catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    DatabaseSyncer databaseSyncer = new
                    DatabaseSyncer();
                    databaseSyncer.sync(
                        splash.activity,
                        splash.preferences,
                        false);
                    }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    // If the countdown cannot start, the splash is finished; without that it would
                    // stay open with its start button hidden and nothing moving on.
                    new app.ui3.SplashCountdown(
                    splash).start();
                    }
                catch (Exception e4) {
                    e4.printStackTrace();
                    splash.finish();
                }
                v.startAnimation(AnimationUtils.loadAnimation(
                splash.activity, R.anim.image_click));

                break;
            }
            case 1: {
                var splash = activity;
                // Only active when blockScreenShotChange is "1". Starting from a counter of 0,
                // taps 1 to 30 raise it to 30, and the 31st tap writes blockScreenShot "0". The
                // counter stays at 30, so every later tap writes it again.
                if (splash.preferences.getString("blockScreenShotChange", "0").equals("1")) {
                    if (splash.counter == 30) {
                        splash.preferencesEditor.putString("blockScreenShot", "0");
                        splash.preferencesEditor.apply();
                    } else {
                        splash.counter++;
                    }
                }
                break;
            }
            case 2: {
                var splash = activity;
                try {
                    v.startAnimation(AnimationUtils.loadAnimation(
                    splash.activity, R.anim.image_click));

                    // The channel id comes from the linkyoutube preference, with a fixed default,
                    // and is joined between the base URL and the query suffix.
                    String youtubeLink = "https://youtube.com/channel/"
                        + splash.preferences.getString("linkyoutube",
                                "UC0000000000000000000000")
                        + "?sub_confirmation=1";
                    splash.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse(youtubeLink)));
                    }
                catch (Exception e2) {
                    // Any failure, including no app able to open the link, is reported as a toast
                    // rather than thrown.
                    splash.runOnUiThread(
                    new ErrorToastRunnable(splash, e2, 1));
                }
                break;
            }
            case 3: {
                var splash = activity;
                try {
                    v.startAnimation(AnimationUtils.loadAnimation(
                    splash.activity, R.anim.image_click));

                    String facebookPage = splash.preferences.getString(
                    "linkfacebook", "SamplePage");
                    String facebookUrl = "https://www.facebook.com/";
                    Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(facebookUrl + facebookPage));
                    try {
                        splash.getPackageManager().getPackageInfo(
                        "com.facebook.katana", 0);
                        splash.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://page/" + facebookPage)));
                    }
                    catch (ActivityNotFoundException | PackageManager.NameNotFoundException unused) {
                        // This is the fallback for both a missing app and a scheme nothing
                        // handles: the same page opens as a web URL.
                        splash.startActivity(intent);
                    }
                    }
                catch (Exception e3) {
                    splash.runOnUiThread(
                    new ErrorToastRunnable(splash, e3, 0));
                }
                break;
            }
            default: {
                var splash = activity;
                v.startAnimation(AnimationUtils.loadAnimation(
                        splash.activity, R.anim.image_click));

                // Clears every key before leaving for the store; apply writes asynchronously.
                ScreenUtils.getPreferences(splash.getBaseContext())
                        .edit()
                        .clear()
                        .apply();
                String appPackageName = splash.getApplicationContext()
                        .getPackageName();
                try {
                    splash.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e5) {
                    // Unlike the same step in MainClickListener, the error is toasted through
                    // runOnUiThread.
                    splash.runOnUiThread(
                    new ErrorToastRunnable(splash, e5, 1));
                }
                break;
            }
        }
    }
}
