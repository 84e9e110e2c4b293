package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Version A's prefs access. */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    /** The screen's screenshot block setting ("blockScreenShot" == "1"); n only names the screen. */
    public static boolean readSetting(SharedPreferences prefs, int n) {
        return "1".equals(prefs.getString("blockScreenShot", "1"));
    }

    public static boolean getSetting(SharedPreferences prefs, int n) {
        return readSetting(prefs, n);
    }

    public static boolean readOption(SharedPreferences prefs, int n) {
        return readSetting(prefs, n);
    }
}
