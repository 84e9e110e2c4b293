/*
 * Dispatches Quiz_MainTest taps by kind after playing the click animation. The promo goes through
 * AdLoader with a link read from the database's preferences, the exam start depends on whether
 * database1File is already on disk, and the chart opens ScoreChartActivity for type 3.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.GraphicLever.ScoreChartActivity;

import ads.AdLoader;

/** Quiz_MainTest's clicks: 0 the promo link, 1 start the mock exam, 2 the chart of exam scores. */
public class MainTestClickListener implements View.OnClickListener {
    public final Quiz_MainTest host;
    public final int kind;

    public MainTestClickListener(Quiz_MainTest host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(host, R.anim.image_click));
        switch (kind) {
            case 0:
                try {
                    // The link key is "linkDatacmt" followed by the database's dataKey, defaulting
                    // to "0"; any exception is shown as a short toast with its message.
                    new AdLoader().open(host, host.prefs, false,
                            host.database.preferences.getString("linkDatacmt" + host.database.dataKey, "0"));
                } catch (Exception e) {
                    Toast.makeText(host, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // With the file present the exam opens as type 3, quiz 1, and this screen closes;
                // without it the data for type 3 is requested instead and the screen stays.
                if (host.database1File.exists()) {
                    host.startActivity(new Intent(host, Quiz_MainActivity.class).putExtra("type", 3).putExtra("ID_quiz", 1));
                    host.finish();
                } else {
                    host.database.requestBaseData(3, host.bannerController);
                }
                break;
            // Kind 2 and any other value land here.
            default:
                host.startActivity(new Intent(host, ScoreChartActivity.class).putExtra("type", 3).putExtra("id", 1));
                break;
        }
    }
}
