/*
 * Lazily builds a single DatabaseHelper under a lock and hands out its writable database. It
 * remembers the write-ahead logging choice so that a helper created later starts with the same
 * setting.
 */
package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.google.android.gms.internal.ads.ca;

import java.io.File;

/**
 * Delegates database calls to a lazily created helper.
 */
public final class OpenHelper implements v1.SqlOpenHelper {
    public final Context context;
    public final String name;
    public final ca errorHandler;
    public final boolean noBackup;

    public final Object lock;
    public DatabaseHelper openHelper;
    public boolean writeAheadLogging;

    public OpenHelper(Context context, String name, ca errorHandler, boolean noBackup) {
        this.context = context;
        this.name = name;
        this.errorHandler = errorHandler;
        this.noBackup = noBackup;
        this.lock = new Object();
    }

    /**
     * Only the first call creates the helper; later calls return the same instance, and the lock
     * keeps two threads from each building one.
     */
    public final DatabaseHelper openDatabase() {
        synchronized (lock) {
            if (openHelper == null) {
                final FrameworkDatabase[] dbRef = new FrameworkDatabase[1];
                // On API 23 and newer, a named database with noBackup set goes into the no-backup
                // files directory by absolute path; otherwise the name is passed unchanged,
                // including null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && name != null
                        && noBackup) {
                    File file = new File(context.getNoBackupFilesDir(), name);
                    openHelper = new DatabaseHelper(context,
                            file.getAbsolutePath(), dbRef, errorHandler);
                } else {
                    openHelper = new DatabaseHelper(context, name,
                            dbRef, errorHandler);
                }
                // Applies a flag that may have been set before the helper existed.
                openHelper.setWriteAheadLoggingEnabled(writeAheadLogging);
            }
            return openHelper;
        }
    }

    @Override
    public final void close() {
        // Goes through openDatabase, so closing before any use first creates a helper and then
        // closes it.
        openDatabase().close();
    }

    @Override
    public final FrameworkDatabase getWritableDatabase() {
        return openDatabase().getSupportDatabase();
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        // Under the same lock as openDatabase, so the stored flag and any live helper cannot
        // disagree.
        synchronized (lock) {
            SQLiteOpenHelper helper = openHelper;
            if (helper != null) {
                helper.setWriteAheadLoggingEnabled(enabled);
            }
            writeAheadLogging = enabled;
        }
    }
}
