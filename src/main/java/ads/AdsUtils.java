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
public final class AdsUtils {
    public static UpdateManagerProvider updateProvider;

    private AdsUtils() {
    }

    // Blocks screenshots on the screen while the remote setting "blockScreenShot" is "1".
    public static void init(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
        if (prefs.getString("blockScreenShot", "1").equals("1")) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void initialize(Activity activity) {
        init(activity);
    }

    public static void prepare(Activity activity) {
        init(activity);
    }

    public static void setup(Activity activity) {
        init(activity);
    }

    public static void initAds(Activity activity) {
        init(activity);
    }

    // The default settings file (not preferencesJson, whose keys the splash reset removes one by
    // one after clearing this file).
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
