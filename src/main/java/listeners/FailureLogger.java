package listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/** Logs a failed task (the home screen's update-info request). */
public class FailureLogger implements OnFailureListener {
    public final int kind;

    public FailureLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        // The failure is only logged and kind is not read.
        Log.e("FailureLogger", "task failed: " + e);
    }
}
