package config;

import android.content.SharedPreferences;

/**
 * Reads ad settings from the remote config stored in preferencesJson.
 */
public final class PrefsReader {
    private PrefsReader() {
    }

    // The ironSource app key, as the remote config gives it.
    public static String getAppKey(SharedPreferences prefs) {
        // Empty string when the config has not been loaded or lacks the key.
        return prefs.getString("appKey", "");
    }
}
