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
                    var _this = activity;
                    v.startAnimation(
                            AnimationUtils.loadAnimation(
                                    _this.hostActivity, R.anim.image_click));

                    _this.backHandler.show(
                            _this, _this.optionView);
                    break;
                }
            default:
                {
                    var _this = activity;
                    v.startAnimation(AnimationUtils.loadAnimation(
                            _this.hostActivity, R.anim.image_click));

                    ScreenUtils.getPreferences(_this.getBaseContext())
                            .edit()
                            .clear()
                            .apply();
                    String appPackageName = _this.getApplicationContext()
                            .getPackageName();
                    try {
                        _this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(_this.hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    break;
                }
        }
    }
}
