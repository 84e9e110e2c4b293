package callbacks;

import android.util.Log;

import session.UpdateSession;

/**
 * Install-state listener of the home screen's update check: state 11 (downloaded) would complete
 * the update. Without the Play Store no state is reported, so this only logs.
 */
public class UpdateCheckCallback {
    public static final int DOWNLOADED = 11;
    public final UpdateSession session;

    public UpdateCheckCallback(UpdateSession session) {
        this.session = session;
    }

    public void onStateUpdate(int state) {
        // Only logs. Even DOWNLOADED starts nothing, and the session is never read here.
        Log.i("UpdateCheckCallback", "install state " + state + (state == DOWNLOADED ? " (downloaded)" : ""));
    }
}
