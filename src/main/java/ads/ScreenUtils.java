package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import updates.UpdateManagerProvider;

/**
 * Screen setup shared by the screens, and the app-update provider they share.
 */
public final class ScreenUtils {
    public static UpdateManagerProvider updateProvider;

    private ScreenUtils() {
    }

    // Blocks screenshots on the screen while the remote setting "blockScreenShot" is "1".
    public static void applyScreenshotSetting(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
        // A missing key counts as "1", so screenshots stay blocked until the remote setting says
        // otherwise.
        if (prefs.getString("blockScreenShot", "1").equals("1")) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    // The default settings file (not preferencesJson, whose keys the splash reset removes one by
    // one after clearing this file).
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
