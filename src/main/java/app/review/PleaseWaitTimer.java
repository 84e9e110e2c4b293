/*
 * Counts down while a progress dialog shows a please-wait message, then dismisses the dialog. kind
 * 1 runs 2000 ms and any other value runs 1100 ms, both ticking every 1000 ms. Only kind 0 also
 * posts a DialogFillRunnable to the activity's UI thread after dismissing.
 */
package app.review;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.CountDownTimer;

import androidx.fragment.app.DialogFillRunnable;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;

public final class PleaseWaitTimer extends CountDownTimer {
    public final tashih_Activity activity;
    public final ProgressDialog dialog;
    public final int kind;

    public PleaseWaitTimer(tashih_Activity activity, ProgressDialog dialog, int kind) {
        // The duration is fixed at construction: kind 1 counts 2000 ms, while kind 0 or 5 counts
        // 1100 ms.
        super((kind == 1) ? 2000 : 1100, 1000);
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Both branches set the same string on each tick, so every kind shows the same message.
        switch (this.kind) {
            case 0:
                String message1 = this.activity.getString(R.string.pleasewait);
                this.dialog.setMessage(message1);
                break;
            default:
                String message2 = activity.getString(R.string.pleasewait);
                this.dialog.setMessage(message2);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onFinish() {
        switch (this.kind) {
            case 0:
                // Dismiss errors are only printed, so the runnable below is still posted.
                if (this.dialog != null) {
                    try {
                        this.dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    this.activity.runOnUiThread(new DialogFillRunnable(this, 0xF));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Every kind other than 0 only dismisses the dialog.
            default:
                if (this.dialog != null) {
                    try {
                        this.dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }
}
