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
                var _this = activity;
                try {
                    _this.startButton.setVisibility(4);
                    }
                catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    DatabaseSyncer databaseClass = new
                    DatabaseSyncer();
                    databaseClass.sync(
                        _this.activity,
                        _this.preferences,
                        false);
                    }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    new app.ui3.SplashCountdown(
                    _this).start();
                    }
                catch (Exception e4) {
                    e4.printStackTrace();
                    _this.finish();
                }
                v.startAnimation(AnimationUtils.loadAnimation(
                _this.activity, R.anim.image_click));

                break;
            }
            case 1: {
                var _this = activity;
                if (_this.preferences.getString("blockScreenShotChange", "0").equals("1")) {
                    if (_this.counter == 30) {
                        _this.preferencesEditor.putString("blockScreenShot", "0");
                        _this.preferencesEditor.apply();
                    } else {
                        _this.counter++;
                    }
                }
                break;
            }
            case 2: {
                var _this = activity;
                try {
                    v.startAnimation(AnimationUtils.loadAnimation(
                    _this.activity, R.anim.image_click));

                    String youtubeLink = "https://youtube.com/channel/"
                        + _this.preferences.getString("linkyoutube",
                                "UC0000000000000000000000")
                        + "?sub_confirmation=1";
                    _this.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse(youtubeLink)));
                    }
                catch (Exception e2) {
                    _this.runOnUiThread(
                    new ErrorToastRunnable(_this, e2, 1));
                }
                break;
            }
            case 3: {
                var _this = activity;
                try {
                    v.startAnimation(AnimationUtils.loadAnimation(
                    _this.activity, R.anim.image_click));

                    String facebookPage = _this.preferences.getString(
                    "linkfacebook", "SamplePage");
                    String str = "https://www.facebook.com/";
                    Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(str + facebookPage));
                    try {
                        _this.getPackageManager().getPackageInfo(
                        "com.facebook.katana", 0);
                        _this.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://page/" + facebookPage)));
                    }
                    catch (ActivityNotFoundException | PackageManager.NameNotFoundException unused) {
                        _this.startActivity(intent);
                    }
                    }
                catch (Exception e3) {
                    _this.runOnUiThread(
                    new ErrorToastRunnable(_this, e3, 0));
                }
                break;
            }
            default: {
                var _this = activity;
                v.startAnimation(AnimationUtils.loadAnimation(
                        _this.activity, R.anim.image_click));

                ScreenUtils.getPreferences(_this.getBaseContext())
                        .edit()
                        .clear()
                        .apply();
                String appPackageName = _this.getApplicationContext()
                        .getPackageName();
                try {
                    _this.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e5) {
                    _this.runOnUiThread(
                    new ErrorToastRunnable(_this, e5, 1));
                }
                break;
            }
        }
    }
}
