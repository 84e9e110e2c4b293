/*
 * Shows an exception's message as a long toast in the splash activity's context.
 * SplashClickListener passes it to runOnUiThread from its catch blocks, so the toast is always
 * shown on the main thread.
 */
package app.ui3;

import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.Splas25h;

public final class ErrorToastRunnable implements Runnable {
    public final Exception error;
    public final int action;
    public final Splas25h activity;

    public ErrorToastRunnable(Splas25h activity, Exception error, int action) {
        this.action = action;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                Toast.makeText(activity.activity, error.getMessage(), Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(activity.activity, error.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
