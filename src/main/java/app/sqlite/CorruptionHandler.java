package app.sqlite;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.internal.ads.ca;

import java.util.List;

/**
 * Handles db corruption of supportsqlite database
 */
public final class CorruptionHandler implements DatabaseErrorHandler {

    public final ca deleter;
    public final FrameworkDatabase[] connections;

    public CorruptionHandler(ca deleter, FrameworkDatabase[] connections) {
        this.deleter = deleter;
        this.connections = connections;
    }

    @Override
    public final void onCorruption(SQLiteDatabase sqlLiteDatabase) {
        // Maps the framework database back to its wrapper in connections; the log and the close
        // below go through that wrapper.
        FrameworkDatabase db = DatabaseHelper.getWrappedDb(connections, sqlLiteDatabase);
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + ((SQLiteDatabase) db.delegate).getPath());
        SQLiteDatabase database = (SQLiteDatabase) db.delegate;
        // A database that is already closed has no attached list to read, so only its own path
        // goes to ca.e.
        if (!database.isOpen()) {
            ca.e(database.getPath());
            return;
        }

        List<Pair<String, String>> attachedDbs = null;
        try {
            // Get the attached database list before closing the database.
            try {
                attachedDbs = database.getAttachedDbs();
            } catch (SQLiteException ignore) {
                 // Ignore. if the attached databases cannot be retrieved due to DB exception
                 // then we will keep attachedDbs as null
            }
            // Close runs inside the try so the finally still passes the paths to ca.e even if
            // close throws.
            db.close();
        } finally {
            // When the list was read, every attached path goes to ca.e. That list includes the
            // main database as well.
            if (attachedDbs != null) {
                for (Pair<String, String> p : attachedDbs) {
                    ca.e(p.second);
                }
            } else {
                ca.e(database.getPath());
            }
        }
    }
}
