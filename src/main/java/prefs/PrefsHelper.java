package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Version A's prefs access. */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // This is the same file name ExamDatabase and ErrorReporter read, so all of them see the
        // same values.
        return context.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
    }

    /** The screen's screenshot block setting ("blockScreenShot" == "1"); n only names the screen. */
    public static boolean readSetting(SharedPreferences prefs, int n) {
        // A missing key counts as blocked, because the default is "1".
        return "1".equals(prefs.getString("blockScreenShot", "1"));
    }
}
