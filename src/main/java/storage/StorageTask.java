package storage;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Background check that the base question file (the free series, "<prefix>1.db") is in place.
 * The result is only logged: a missing file is prepared when a free series is opened
 * (ExamDatabase.requestBaseData).
 */
public class StorageTask extends AsyncTask<String, Void, Boolean> {
    public final ExamDatabase storage;
    public final int kind;

    public StorageTask(ExamDatabase storage, int kind) {
        this.storage = storage;
        this.kind = kind;
    }

    /**
     * Any exception, including one from the prefix lookup, is logged and reported as a missing
     * file.
     */
    @Override
    protected Boolean doInBackground(String... args) {
        try {
            // The prefix is always taken for (1, 1), whatever kind is, and "1.db" is appended to
            // it.
            String name = storage.getPrefix(1, 1) + "1.db";
            boolean present = storage.getDatabaseFile(name).exists();
            Log.i("StorageTask", name + (present ? " is ready" : " is missing; it is prepared when a series opens"));
            return present;
        } catch (Exception e) {
            Log.e("StorageTask", "check: " + e);
            return false;
        }
    }
}
