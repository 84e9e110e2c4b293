/*
 * Runs a one-second countdown that ticks every 100 ms to fill the splash progress bar, then opens
 * Main25Activity1 and finishes the splash.
 */
package app.ui3;

import android.content.Intent;
import android.os.CountDownTimer;

import com.JalneRen.codesiya9ab2022.Main25Activity1;
import com.JalneRen.codesiya9ab2022.Splas25h;

public final class SplashCountdown extends CountDownTimer {

    public final Splas25h activity;

    public SplashCountdown(Splas25h activity) {
        super(1000L, 100L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        var splash = activity;
        splash.startActivity(new Intent(splash.activity,
                Main25Activity1.class));
        splash.finish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // With 700 ms left, 700 / 10 = 70, so progress is set to 30; the value rises toward 100 as
        // time runs out.
        int remainingPercent = (int) (millisUntilFinished / 10);
        activity.progressBar.setProgress(100 - remainingPercent);
    }

}
