package com.bumptech.glide.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import app.quiz.database.QuizDatabase;

/**
 * Database-file storage (mode 3): names and locates the question, sign, course and infraction
 * databases in the app's database folder, and reads the stored question order of a series.
 */
public final class s_2 {
    public final Context ctx;
    public final int mode;
    public final SharedPreferences c;
    public final SharedPreferences preferences;

    public s_2(Context ctx, int mode) {
        this.ctx = ctx;
        this.mode = mode;
        this.c = ctx.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
        this.preferences = this.c;
    }

    /**
     * File-name base of a series database: base + id + ".db" names the file, and
     * "dsduse/" + base + id + "c.db" the bundled encrypted asset. Type 1 is the main series,
     * 2 the "Au" series, 3 the mock exam, which uses the main series file. The base does not
     * depend on the id, so every free series shares one file.
     */
    public final String g(int id, int type) {
        if (type == 2) {
            return c.getString("Pefix_Quiz2", "quizAu");
        }
        return c.getString("Pefix_Quiz1", "quiz");
    }

    public final String getPrefix(int id, int type) {
        return g(id, type);
    }

    public final String getDbName(int id, int type) {
        return g(id, type);
    }

    // The file with this name in the app's database folder (the same place SQLiteOpenHelper uses).
    public final File e(String name) {
        return ctx.getDatabasePath(name);
    }

    public final File getFile(String name) {
        return e(name);
    }

    public final String f(String name) {
        return e(name).getPath();
    }

    public final String getFilePath(String name) {
        return f(name);
    }

    // Deletes the database file and its journal, if present.
    public final void b(String name) {
        File file = e(name);
        if (file.exists()) {
            file.delete();
        }
        File journal = new File(file.getPath() + "-journal");
        if (journal.exists()) {
            journal.delete();
        }
    }

    public final void deleteFile(String name) {
        b(name);
    }

    public final void reset(String name) {
        b(name);
    }

    /**
     * Question order of a series: slot q (1..40) of a free series (quizId <= nQ25) is the idq
     * stored by QuizDatabase.saveQuizIds under "Listquiz_<quizId>_<q>"; other series keep 1..40.
     */
    public final int[] i(int quizId, QuizDatabase db, int nQ25) {
        int[] order = new int[100];
        for (int q = 1; q <= 40; q++) {
            if (quizId <= nQ25) {
                order[q] = Integer.parseInt(c.getString("Listquiz_" + quizId + "_" + q, "" + q));
            } else {
                order[q] = q;
            }
        }
        return order;
    }

    /**
     * The series database is missing or empty: drop the file and mark the data to be prepared
     * again for this version.
     */
    public final void c(int nQ25, int id, int type) throws PackageManager.NameNotFoundException {
        int versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        c.edit().putString("dataisready", "1").putBoolean("isR_Do" + versionCode, false).apply();
        try {
            b(g(id, type) + id + ".db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Creates the database folder.
    public static void h(Context context) {
        com.bumptech.glide.d.e(context);
    }

    // True when the data partition (which holds the database folder) has more free space than
    // the given size.
    public static boolean j(long bytes) {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() > bytes;
    }
}
