/*
 * Counts one question down in 100 ms ticks, writing whole seconds left to host.timerText and the
 * elapsed percentage to the progress bar, and at the end clears host.countDownTimer before calling
 * submitAnswer.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import java.util.Locale;

/** The question countdown of Quiz_MainActivity: seconds left and progress; at zero the answer is submitted. */
public class QuestionCountDownTimer extends CountDownTimer {
    public final Quiz_MainActivity host;
    public final long total;
    public final ProgressBar progressBar;

    public QuestionCountDownTimer(Quiz_MainActivity host, long duration, int total, ProgressBar progressBar) {
        super(duration, 100L);
        this.host = host;
        this.total = total;
        this.progressBar = progressBar;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adding 999 rounds up, so 1500 ms shows "02", 1000 ms "01" and 1 ms "01".
        host.timerText.setText(String.format(Locale.ENGLISH, "%02d", (millisUntilFinished + 999) / 1000));
        // Elapsed share of total: a total of 30000 with 15000 left gives 50; Math.max keeps a zero
        // total from dividing by zero.
        progressBar.setProgress((int) ((total - millisUntilFinished) * 100 / Math.max(1L, total)));
    }

    @Override
    public void onFinish() {
        host.timerText.setText(String.format(Locale.ENGLISH, "%02d", 0));
        progressBar.setProgress(100);
        // Cleared before submitting so the pause button sees no running timer.
        host.countDownTimer = null;
        host.submitAnswer();
    }
}
