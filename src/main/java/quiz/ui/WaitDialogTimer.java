package quiz.ui;

import android.app.ProgressDialog;
import android.os.CountDownTimer;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;

/**
 * {@link CountDownTimer} behind the "please wait" progress dialogs.
 * <ul>
 *   <li>{@link #mode} 0 - shows the please-wait message, then dismisses
 *       the dialog and calls {@code loadQuestion()} when finished.</li>
 *   <li>default - shows the given message and dismisses the dialog
 *       when finished.</li>
 * </ul>
 */
public final class WaitDialogTimer extends CountDownTimer {

    private final ProgressDialog dialog;

    private final int mode;
    private final Object payload;

    /** Timer showing the given message for 1.3 seconds. */
    public WaitDialogTimer(ProgressDialog dialog, String message) {
        // With a total of 1300 ms and 1000 ms ticks, onTick usually fires only once before
        // onFinish.
        super(1300L, 1000L);
        // This constructor is the only way to reach the default branch, which needs payload to be
        // a String.
        this.mode = 1;
        this.dialog = dialog;
        this.payload = message;
    }

    @Override
    public final void onFinish() {
        switch(this.mode) {
            case 0:
                // loadQuestion() runs only when a dialog was given; with a null dialog the
                // question is never loaded.
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ((Quiz25Activity) payload).loadNextQuestion();
                }

                return;
            default:
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }

    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch(this.mode) {
            case 0:
                String message = ((Quiz25Activity) payload).getString(R.string.please_wait);
                // The dialog is not null-checked here, unlike in onFinish, so a null dialog throws
                // on the first tick.
                this.dialog.setMessage(message);
                return;
            default:
                this.dialog.setMessage((String) this.payload);
        }
    }

    /** Timer showing the please-wait message for 4 seconds, then loading the question. */
    public WaitDialogTimer(Quiz25Activity activity, ProgressDialog dialog) {
        // The 4000 ms total with 1000 ms ticks gives a few message updates before onFinish.
        super(4000L, 1000L);
        this.mode = 0;
        this.payload = activity;
        this.dialog = dialog;
    }
}
