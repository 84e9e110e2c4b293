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
public final class DatabaseFiles {
    public final Context ctx;
    public final int mode;
    public final SharedPreferences prefsJson;

    public DatabaseFiles(Context ctx, int mode) {
        this.ctx = ctx;
        this.mode = mode;
        this.prefsJson = ctx.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
    }

    /**
     * File-name base of a series database: base + id + ".db" names the file, and
     * "dsduse/" + base + id + "c.db" the bundled encrypted asset. Type 1 is the main series,
     * 2 the "Au" series, 3 the mock exam, which uses the main series file. The base does not
     * depend on the id, so every free series shares one file.
     */
    public final String filePrefix(int id, int type) {
        // Type 3 and any unknown type fall through to the "Pefix_Quiz1" base.
        if (type == 2) {
            return prefsJson.getString("Pefix_Quiz2", "quizAu");
        }
        return prefsJson.getString("Pefix_Quiz1", "quiz");
    }

    // The file with this name in the app's database folder (the same place SQLiteOpenHelper uses).
    public final File databaseFile(String name) {
        return ctx.getDatabasePath(name);
    }

    public final String databasePath(String name) {
        return databaseFile(name).getPath();
    }

    // Deletes the database file and its journal, if present.
    public final void deleteDatabase(String name) {
        File file = databaseFile(name);
        if (file.exists()) {
            file.delete();
        }
        // SQLite's rollback journal sits next to the file, named file + "-journal".
        File journal = new File(file.getPath() + "-journal");
        if (journal.exists()) {
            journal.delete();
        }
    }

    /**
     * Question order of a series: slot q (1..40) of a free series (quizId <= nQ25) is the idq
     * stored by QuizDatabase.saveQuizIds under "Listquiz_<quizId>_<q>"; other series keep 1..40.
     */
    public final int[] questionOrder(int quizId, QuizDatabase db, int nQ25) {
        // Sized 100 with index 0 unused. Only slots 1..40 are filled; the rest stay 0.
        int[] order = new int[100];
        for (int q = 1; q <= 40; q++) {
            if (quizId <= nQ25) {
                // The default is q itself, so unsaved slots keep natural order. A non-numeric
                // stored value throws NumberFormatException.
                order[q] = Integer.parseInt(prefsJson.getString("Listquiz_" + quizId + "_" + q, "" + q));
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
    public final void resetSeriesData(int nQ25, int id, int type) throws PackageManager.NameNotFoundException {
        // The flag key includes the version code, so each app version tracks its own preparation.
        int versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        // The flags are written before deleting. A failed delete is only logged.
        prefsJson.edit().putString("dataisready", "1").putBoolean("isR_Do" + versionCode, false).apply();
        try {
            deleteDatabase(filePrefix(id, type) + id + ".db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Creates the database folder.
    public static void createDatabaseFolder(Context context) {
        com.bumptech.glide.SharedState.ensureDatabaseFolder(context);
    }

    // True when the data partition (which holds the database folder) has more free space than
    // the given size.
    public static boolean hasFreeSpace(long bytes) {
        // Strictly greater: exactly the requested size left returns false.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() > bytes;
    }
}
