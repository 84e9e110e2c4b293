package quiz.ui;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;

/**
 * {@link android.os.CountDownTimer} driving the countdown of the quiz screen.
 * Each tick updates the seconds label and drives the progress bar; on
 * finish {@code Quiz25Activity.checkAnswer()} is called.
 */
public final class QuizCountdownTimer extends CountDownTimer {

    private final Quiz25Activity activity;
    private final int totalMillis;
    private final ProgressBar progressBar;

    /**
     * @param durationMillis duration of the countdown
     * @param totalMillis total duration used to compute the progress percentage
     * @param progressBar quiz progress bar
     */
    public QuizCountdownTimer(Quiz25Activity activity, long durationMillis, int totalMillis, ProgressBar progressBar) {
        super(durationMillis, 1000L);
        this.activity = activity;
        this.totalMillis = totalMillis;
        this.progressBar = progressBar;
    }

    @Override
    public final void onFinish() {
        // checkAnswer() runs before the bar is cleared, so the bar still shows its last tick value
        // while the answer is checked.
        activity.checkAnswer();

        this.progressBar.setProgress(0);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The label shows only the seconds within the minute; 65000 ms left shows "05".
        String seconds = String.format(
                "%02d",
                (int)(millisUntilFinished / 1000L) % 60
        );
        activity.timerText.setText(seconds);
        // totalMillis must be non-zero and normally at least the timer duration; e.g. 15000 left
        // of 20000 gives 75, so the bar shows 25.
        float amountElapsed = (float)millisUntilFinished / totalMillis;
        float totalPercentage = amountElapsed * 100.0f;
        System.out.println(totalPercentage);
        this.progressBar.setProgress(100 - (int)totalPercentage);
    }
}
