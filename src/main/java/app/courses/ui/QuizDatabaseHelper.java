/*
 * Gives read access to an SQLite database shipped as an app asset. On first use the constructor
 * copies the asset to the app's database path, then opens the copy read-only once and closes it
 * again. getTitle later opens the file by its path for each lookup rather than through the
 * helper's own open methods. assetName is static, so creating a helper for another asset changes
 * the name that copyDatabase reads for every instance.
 */
package app.courses.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.manager.DatabaseFiles;
import com.google.android.gms.internal.ads.StringJoin;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class QuizDatabaseHelper extends SQLiteOpenHelper {
    public final AppCompatActivity activity;
    public final String databasePath;
    public final DatabaseFiles fileHelper;
    public SQLiteDatabase database;
    public static String assetName = "";
    public QuizDatabaseHelper(AppCompatActivity activity, String asset) {
        // The asset name doubles as the database name, at version 1.
        super(activity, asset, null, 1);
        assetName = asset;
        this.activity = activity;
        activity.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
        DatabaseFiles fileHelper = new DatabaseFiles(activity, 3);
        this.fileHelper = fileHelper;
        // This path is both the copy destination and the file that every later open reads.
        String dbPath = fileHelper.databasePath(assetName);
        this.databasePath = dbPath;
        try {
            // copy the bundled database from the assets on first use
            if (!fileHelper.databaseFile(assetName).exists()) {
                try {
                    copyDatabase(dbPath);
                } catch (IOException e) {
                    // An empty or partial copy is removed, so the next use copies again.
                    fileHelper.deleteDatabase(assetName);
                    try {
                        Toast.makeText(this.activity, "no database exists for this Quiz levels", Toast.LENGTH_LONG).show();
                    } catch (Exception exception) {
                        e.printStackTrace();
                    }
                }
            }
            // The copied database is opened once here to check it; the handle is closed again and
            // later reads reopen it.
            SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY).close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the asset named by assetName into destinationPath in 4024-byte chunks. The output
     * file is created before the asset is opened, so a missing asset can leave an empty file
     * behind; the constructor deletes it when the IOException arrives.
     */
    public final void copyDatabase(String destinationPath) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = new FileOutputStream(destinationPath);
        try {
            inputStream = this.activity.getAssets().open(assetName);
            if (inputStream == null) {
                Toast.makeText(this.activity, "no database exists for this Quiz levels", Toast.LENGTH_LONG).show();
            }
            byte[] buffer = new byte[4024];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream; the check also stops on 0, so a zero-length
                // read ends the copy as well.
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // The output is flushed before close, so the copy is complete when the method returns
            // normally.
            outputStream.flush();
        } finally {
            // Both streams are closed whether or not the copy succeeded.
            outputStream.close();
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Looks up one title by id and returns "" when no row matches; the handle is kept in the
     * database field but is already closed on return.
     */
    public final String getTitle(int id) {
        // Each call reopens the database file before querying and closes it afterwards.
        this.database = SQLiteDatabase.openDatabase(this.databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String query = StringJoin.withNumber(id, "SELECT title FROM title WHERE id =");
        SQLiteDatabase db = this.database;
        Cursor cursor = db.rawQuery(query, null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the check below
        // keeps the default "".
        cursor.moveToFirst();
        String title = "";
        if (!cursor.isAfterLast()) {
            // The column is found by name, so this depends on the table having a column called
            // title.
            title = cursor.getString(cursor.getColumnIndex("title"));
        }
        cursor.close();
        db.close();
        return title;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this only when it creates the database itself through its own open
        // methods, not for the copied file opened by path.
        db.execSQL("CREATE TABLE quiz(id INTEGER,title TEXT,image INTEGER COLLATE BINARY)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS TABLE_NAME ");
        db.execSQL("CREATE TABLE quiz(id INTEGER,title TEXT,image INTEGER COLLATE BINARY)");
    }
}
