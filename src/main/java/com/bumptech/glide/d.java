package com.bumptech.glide;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared state handed to JsonLoadTask (k = path of the JSON file, l = context, m_3 = editor of
 * the prefs the keys go into), and the database-folder setup.
 */
public final class d {
    public static String k;
    public static Context l;
    public static SharedPreferences.Editor m_3;

    private d() {
    }

    // Makes sure the databases folder exists, so downloads can open their output file there.
    public static void e(Context context) {
        java.io.File dir = context.getDatabasePath("x").getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }
}
