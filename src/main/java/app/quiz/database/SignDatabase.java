package app.quiz.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bumptech.glide.manager.DatabaseFiles;

/**
 * Reads a downloaded sign file ({@code Sign<g>.db}) or the infraction file ({@code R.string.InfrDatab},
 * "InfrDatab1.db"), kept in the folder of {@code DatabaseFiles(ctx,3)}. Version A's PanneauDataHelper and
 * InfractionDatabase read the same files.
 *
 * <pre>
 * Schema (the same for both versions; the served sample files follow it):
 *   Sign&lt;g&gt;.db:
 *     CREATE TABLE signs(category INTEGER, num INTEGER, image BLOB, description TEXT)
 *       category = the group g of the file (1..countsign2), num = 1..count within the group,
 *       image = PNG/JPEG/GIF bytes, description = the text shown under the image.
 *   InfrDatab1.db:
 *     CREATE TABLE infractions(level INTEGER, num INTEGER, text TEXT, fine TEXT, note TEXT)
 *       level = 1..5 (the five levels of the list), num = 1..count within the level,
 *       text = the infraction, fine = its fine ("" when none), note = extra remark ("" when none).
 * </pre>
 */
public class SignDatabase {
    public final String path;

    public SignDatabase(Context context, String fileName) {
        // The path is resolved once here, and every query reuses it.
        path = new DatabaseFiles(context, 3).databasePath(fileName);
    }

    private SQLiteDatabase open() {
        // Read-only. Opening a missing file throws, and isAvailable relies on that.
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
    }

    private Object first(String sql, String... args) {
        // Every query opens and closes the file, so no connection is kept between calls.
        SQLiteDatabase db = open();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            // No row gives null, and the callers turn that into 0 or "".
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Only the first column of the first row is read. A blob comes back as bytes and
            // anything else as a string, so COUNT(*) yields e.g. "5".
            return cursor.getType(0) == Cursor.FIELD_TYPE_BLOB ? cursor.getBlob(0) : cursor.getString(0);
        } finally {
            db.close();
        }
    }

    /** Number of signs of group g. */
    public int countSigns(int g) {
        Object n = first("SELECT COUNT(*) FROM signs WHERE category = ?", String.valueOf(g));
        // COUNT(*) always returns one row, and its value arrives as a string to parse.
        return n == null ? 0 : Integer.parseInt((String) n);
    }

    /** Image bytes of sign i (1-based) of group g, or null when there is no such row. */
    public byte[] getImage(int g, int i) {
        Object image = first("SELECT image FROM signs WHERE category = ? AND num = ?", String.valueOf(g), String.valueOf(i));
        // A NULL or non-blob image gives null.
        return image instanceof byte[] ? (byte[]) image : null;
    }

    /** Description of sign i of group g ("" when there is none). */
    public String getDescription(int g, int i) {
        Object text = first("SELECT description FROM signs WHERE category = ? AND num = ?", String.valueOf(g), String.valueOf(i));
        // A NULL description reads as null from getString and becomes "".
        return text == null ? "" : (String) text;
    }

    /** False when the file or its infraction table cannot be read. */
    public boolean isAvailable() {
        try {
            // Any exception, including a missing file or a missing table, gives false.
            first("SELECT COUNT(*) FROM infractions");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Number of infractions of level L. */
    public int getLevel(int level) {
        Object n = first("SELECT COUNT(*) FROM infractions WHERE level = ?", String.valueOf(level));
        return n == null ? 0 : Integer.parseInt((String) n);
    }

    /** Text of infraction idx (1-based) of level L. */
    public String getInfractionText(int level, int idx) {
        return infractionColumn("text", level, idx);
    }

    /** Fine of infraction idx of level L. */
    public String getFine(int level, int idx) {
        return infractionColumn("fine", level, idx);
    }

    /** Note of infraction idx of level L. */
    public String getNote(int level, int idx) {
        return infractionColumn("note", level, idx);
    }

    private String infractionColumn(String column, int level, int idx) {
        // Only the column name is concatenated, and only from the three fixed names above. level
        // and idx are bound as arguments.
        Object text = first("SELECT " + column + " FROM infractions WHERE level = ? AND num = ?",
                String.valueOf(level), String.valueOf(idx));
        return text == null ? "" : (String) text;
    }
}
