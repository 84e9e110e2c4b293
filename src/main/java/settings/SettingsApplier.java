/*
 * Sets FLAG_SECURE on the activity's window when asked. This blocks screenshots and hides the
 * content in the recent-apps preview.
 */
package settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.WindowManager;

/** Applies a screen's settings: blocks screenshots when asked. */
public final class SettingsApplier {
    private SettingsApplier() {
    }

    public static void apply(Activity activity, SharedPreferences prefs, boolean blockScreenShot) {
        if (blockScreenShot) {
            // The method only adds the flag. Passing false leaves an earlier secure flag in place.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
