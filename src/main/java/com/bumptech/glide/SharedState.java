package com.bumptech.glide;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared state handed to JsonLoadTask (jsonPath = path of the JSON file, context, prefsEditor = editor
 * of the prefs the keys go into), and the database-folder setup.
 */
public final class SharedState {
    /**
     * These are static, so every reader sees the values set last.
     */
    public static String jsonPath;
    public static Context context;
    public static SharedPreferences.Editor prefsEditor;

    private SharedState() {
    }

    // Makes sure the databases folder exists, so downloads can open their output file there.
    public static void ensureDatabaseFolder(Context context) {
        // getDatabasePath("x") is used only to find the folder; no file is created. The mkdirs
        // result is not checked.
        java.io.File dir = context.getDatabasePath("x").getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }
}
