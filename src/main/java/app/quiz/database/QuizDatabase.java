/*
 * Wraps one quiz level's SQLite file, named baseName plus level plus ".db", which is produced by
 * decrypting an AES-encrypted asset after copying it into the cache directory. The constructor
 * reads limits, the key and a version id from SharedPreferences. It then calls ensureDatabase,
 * which runs decryptAndShow (chaining prepareCacheFile, copyAsset and decryptDatabase) and then
 * probes the file by opening it read-only. The read methods each reopen the file into the shared
 * database field and look rows up in the quiz table by id, and SharedPreferences strings can
 * override stored comments and answers. insertRow and updateRow write through the helper's own
 * writable database, and saveQuizIds copies per-level question ids into preferences while driving
 * a progress dialog.
 */
package app.quiz.database;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import androidx.activity.QuizDatabaseFeedback;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.manager.DatabaseFiles;
import com.google.android.gms.internal.ads.StringJoin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class QuizDatabase extends SQLiteOpenHelper {
    public final AppCompatActivity activity;
    /**
     * Last handle opened by a read method; each read reopens the file into this field.
     */
    public SQLiteDatabase database;
    public String dbPath;
    public String exportError;
    /**
     * ensureDatabase decrypts only while this is at most maxLevel, and getCommentText switches its
     * key form once it exceeds maxLevel.
     */
    public int level;
    public int maxLevel;
    public final SharedPreferences prefs;
    public String versionId;
    public final String tableName;
    /**
     * Result buffer of loadAnswers, filled at indices 1 to 40 and returned itself, so a later call
     * overwrites the entries an earlier caller received.
     */
    public final String answerTexts[];
    public final String baseName;
    public final String assetFolder;
    /**
     * Read from the "dect" preference; its bytes become the AES key in decryptDatabase.
     */
    public final String aesKey;
    public final DatabaseFiles fileHelper;
    public String fileName = "";

    public QuizDatabase(AppCompatActivity activity, int level,String baseName) throws IOException {
        super(activity, baseName +level + ".db", null, 1);
        this.versionId = "4";
        this.maxLevel = 25;
        this.fileName = "";
        this.tableName = "quiz";
        this.dbPath = "";
        this.level = 1;
        this.answerTexts = new String[100];
        this.assetFolder = "dsduse";


        this.level = level;
        this.activity = activity;
        this.prefs = activity.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
        this.baseName=baseName;

        // For example, baseName "quiz" and level 3 give "quiz3.db", the same name handed to the
        // SQLiteOpenHelper super constructor.
        this.fileName = this.baseName + level + ".db";
        this.fileHelper =new DatabaseFiles(activity, 3);
        this.dbPath = fileHelper.databasePath(fileName);
        // nQ25 is stored as a string, and a value that is not a number makes parseInt throw out of
        // the constructor, since this line sits outside the try below.
        this.maxLevel = Integer.parseInt(prefs.getString("nQ25", "25"));
        this.aesKey = prefs.getString("dect", "0");
        this.versionId = prefs.getString("vers_id", "4");

        // Any failure while preparing the file deletes it and hands the exception to a
        // QuizDatabaseFeedback runnable on the UI thread, so construction still completes.
        try {
            ensureDatabase(level);
        } catch (Exception e) {
            try {
                fileHelper.deleteDatabase(fileName);

                activity.runOnUiThread(new QuizDatabaseFeedback(this, e));

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Reports whether the level's file holds usable data; besides the empty case, an SQLException
     * also deletes the file and yields false.
     */
    public final boolean isPopulated() {
        // With no read-only flag set the file is opened read-write.
        this.database = SQLiteDatabase.openDatabase(this.dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        try {
            Cursor rawQuery = this.database.rawQuery("SELECT * FROM " + this.tableName, null);
            // No row, or the first column of the first row being 0, counts as an empty or unfilled
            // database, so the file is deleted and false is returned.
            boolean filled = rawQuery.moveToFirst() && rawQuery.getInt(0) != 0;
            rawQuery.close();
            if (!filled) {
                fileHelper.deleteDatabase(fileName);
            } else {
                return true;
            }
        } catch (SQLException e) {
            try {
                fileHelper.deleteDatabase(fileName);
            } catch (Exception e2) {
                e.printStackTrace();
            }
        } finally {
            // Runs on every exit from the try, including the return true above, so the handle
            // opened before the try is closed.
            this.database.close();
        }
        return false;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Column roles follow insertRow: image and audio receive byte arrays, cht the answer text
        // and cmtaire the comment text.
        db.execSQL("CREATE TABLE quiz(id INTEGER,image INTEGER COLLATE BINARY ,audio INTEGER COLLATE BINARY,cht TEXT ,cmtaire TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS TABLE_NAME ");
        onCreate(db);
    }

    /**
     * Copies the asset at assetPath to the same relative path under the cache directory, creating
     * parent folders first. It returns false only for FileNotFoundException, and other
     * IOExceptions are rethrown as FileNotFoundException with the same message. Because copyAsset
     * returns quietly for a missing asset, true can come back with no file written.
     */
    public final boolean prepareCacheFile(String assetPath) throws FileNotFoundException {
        boolean copied;
        try {
            File file = new File(this.activity.getCacheDir(), assetPath);
            file.getParentFile().mkdirs();
            copyAsset(file, assetPath);
            copied = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            copied = false;
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return copied;
    }

    // Decrypts the cached AES-encrypted asset into the level's database file.
    public final String decryptDatabase(int level, AppCompatActivity activity)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        DatabaseFiles fileUtils = this.fileHelper;
        String folderName = this.assetFolder;
        String assetName = this.baseName + level + "c.db";
        String fileName = folderName + "/" + assetName;
        String dbFileName = this.baseName + level + ".db";

        File tempFile = new File(activity.getCacheDir(), fileName);

        try {
            // The previous database file is removed before decrypting, so it is gone even if
            // decryption then fails.
            fileUtils.deleteDatabase(dbFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        File outputFile = fileUtils.databaseFile(dbFileName);
        // A finishing activity skips decryption and records a fixed message instead; the cached
        // copy is still deleted below.
        if (!activity.isFinishing()) {
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(tempFile);
                fileOutputStream = new FileOutputStream(outputFile);
                byte[] keyBytes = this.aesKey.getBytes();
                SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES");
                // Mode 2 is Cipher.DECRYPT_MODE. An InvalidKeyException, for a key whose byte
                // length AES does not accept, is caught by the catch below and stored rather than
                // thrown.
                cipher.init(2, secretKey);


                CipherInputStream decryptedInputStream = new CipherInputStream(fileInputStream, cipher);
                // The buffer is sized from available() on the encrypted file, and the loop copies
                // decrypted chunks until read returns -1.
                byte[] buffer = new byte[fileInputStream.available()];
                while (true) {
                    int bytesRead = decryptedInputStream.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, bytesRead);
                }

                fileOutputStream.flush();
                fileOutputStream.close();
                // Closing the cipher stream also closes fileInputStream beneath it.
                decryptedInputStream.close();
            } catch (Exception e) {
                // Errors are kept in exportError rather than thrown; callers treat a null return
                // as success. Both file streams are closed.
                this.exportError = e.getMessage();
                try {
                    if (fileInputStream != null) fileInputStream.close();
                    if (fileOutputStream != null) fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            this.exportError = "Export DB: Context is not valid!";
        }

        // The cached encrypted copy is removed whether or not decryption succeeded.
        tempFile.delete();
        return this.exportError;
    }

    /**
     * Copies the level's encrypted asset into the cache and decrypts it. A non-null error message
     * is shown as a long Toast, while checked exceptions are only printed.
     */
    public final void decryptAndShow(int level, AppCompatActivity appCompatActivity) {
        try {
            if (prepareCacheFile(this.assetFolder + "/" + this.baseName + this.level + "c.db")) {
                String error = decryptDatabase(level, appCompatActivity);
                if (error == null) {
                    return;
                }
                try {
                    Toast.makeText(appCompatActivity, error, Toast.LENGTH_LONG).show();
                } catch (Exception unused) {
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (javax.crypto.NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (java.security.InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the asset in 8192-byte chunks into file, replacing any existing content because
     * append is false.
     */
    public final void copyAsset(File file, String assetPath) throws IOException {
        InputStream input;
        try {
            // A missing asset returns silently, leaving the cache file untouched.
            input = this.activity.getAssets().open(assetPath, AssetManager.ACCESS_BUFFER);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(file, false);
            try {
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            } catch (Throwable th) {
                // On a write failure the output is closed before rethrowing to the outer handler,
                // which then closes the input.
                outputStream.close();
                throw th;
            }
            outputStream.close();
        } catch (Throwable th) {
            // The asset stream is closed before the failure is rethrown.
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            throw th;
        }
        try {
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Decrypts the bundled database when it is missing, then opens it read-only.
    public final void ensureDatabase(int level) {
        String path = this.dbPath;
        AppCompatActivity appCompatActivity = this.activity;
        DatabaseFiles helper = this.fileHelper;
        try {
            // Decryption is tried only when the level file is missing and the current level does
            // not exceed maxLevel; otherwise whatever file exists goes straight to the read-only
            // check.
            if (!helper.databaseFile(this.baseName + level + ".db").exists()) {
                int currentLevel = this.level;
                if (currentLevel <= this.maxLevel) {
                    try {
                        // Opening the encrypted asset only tests that it exists; a missing asset
                        // throws IOException, which is printed, and nothing is decrypted.
                        InputStream asset = appCompatActivity.getAssets().open(this.assetFolder + "/" + this.baseName + level + "c.db");
                        if (asset != null) {
                            asset.close();
                            decryptAndShow(currentLevel, appCompatActivity);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // This open only verifies that the file is a readable database, and the handle is
            // closed again.
            SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).close();
        } catch (Exception e) {
            // When the check fails, the exception is reported on the UI thread, the file is
            // deleted and opened again. An exception from that second open leaves this method, and
            // the constructor catches it.
            appCompatActivity.runOnUiThread(new QuizDatabaseFeedback(this, e));

            helper.deleteDatabase(this.fileName);
            SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).close();
        }
    }

    /**
     * Looks up cmtaire for id, and a SharedPreferences string can override it; the stored text
     * passed through String.valueOf is the default, so a null column yields "null". Mode 1 uses
     * key versionId+"q"+level+"q"+id above maxLevel and versionId+"q"+id otherwise. Mode 2 uses
     * versionId+"qAu"+level+"q"+id and mode 3 uses versionId+"q"+id. Other modes or a missing row
     * give null. With versionId "4", level 3 and id 12, mode 2 reads key "4qAu3q12".
     */
    public final String getCommentText(int id, int mode) {
        String comment = null;
        try {
            this.database = SQLiteDatabase.openDatabase(this.dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            String query = "SELECT cmtaire FROM " + this.tableName + " WHERE id =" + id;
            Cursor rawQuery = this.database.rawQuery(query, null);
            if (rawQuery == null) {
                return null;
            }
            rawQuery.moveToFirst();
            if (!rawQuery.isAfterLast()) {
                int currentLevel = this.level;
                if (mode == 1) {
                    comment = currentLevel > this.maxLevel
                            ? prefs.getString(this.versionId + "q" + currentLevel + "q" + id, String.valueOf(rawQuery.getString(rawQuery.getColumnIndex("cmtaire"))))
                            : prefs.getString(this.versionId + "q" + id, String.valueOf(rawQuery.getString(rawQuery.getColumnIndex("cmtaire"))));
                } else if (mode == 2) {
                    comment = prefs.getString(this.versionId + "qAu" + currentLevel + "q" + id, String.valueOf(rawQuery.getString(rawQuery.getColumnIndex("cmtaire"))));
                } else if (mode == 3) {
                    comment = prefs.getString(this.versionId + "q" + id, String.valueOf(rawQuery.getString(rawQuery.getColumnIndex("cmtaire"))));
                }
            }
            rawQuery.close();
            return comment;
        } catch (Exception e) {
            e.printStackTrace();
            return comment;
        }
    }

    /**
     * Counts rows of the quiz table by stepping a cursor to its end, so an empty table gives 0.
     * Unlike the lookups below, an exception here propagates to the caller.
     */
    public final int getCount() {
        this.database = SQLiteDatabase.openDatabase(this.dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor rawQuery = this.database.rawQuery("SELECT * FROM " + this.tableName, null);
        int count = 0;
        rawQuery.moveToFirst();
        while (true) {
            if (rawQuery.isAfterLast()) {
                break;
            }
            count++;
            rawQuery.moveToNext();
        }
        rawQuery.close();
        return count;
    }

    /**
     * Returns the audio blob of the first row with this id, or null when no row matches or any
     * exception occurs.
     */
    public final byte[]getAudio(int id) {
        Cursor rawQuery;
        byte[] bytes = null;
        try {
            this.database = SQLiteDatabase.openDatabase(this.dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            rawQuery = this.database.rawQuery("SELECT audio FROM " + this.tableName + " WHERE id =" + id, null);
            rawQuery.moveToFirst();
            if (!rawQuery.isAfterLast()) {
                bytes = rawQuery.getBlob(rawQuery.getColumnIndex("audio"));
            }
            rawQuery.close();
        } catch (Exception unused) {
        }
        return bytes;
    }

    /**
     * Same lookup as getAudio, for the image column.
     */
    public final byte[] getImage(int id) {
        Cursor rawQuery;
        byte[] bytes = null;
        try {
            this.database = SQLiteDatabase.openDatabase(this.dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            rawQuery = this.database.rawQuery("SELECT image FROM " + this.tableName + " WHERE id =" + id, null);
            rawQuery.moveToFirst();
            if (!rawQuery.isAfterLast()) {
                bytes = rawQuery.getBlob(rawQuery.getColumnIndex("image"));
            }
            rawQuery.close();
        } catch (Exception unused) {
        }
        return bytes;
    }

    /**
     * Inserts through the helper's getWritableDatabase rather than the database field. The schema
     * has no key on id, so inserting the same id twice adds a second row.
     */
    public final void insertRow(int id, byte[] image, byte[] audio, String answer, String comment) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", Integer.valueOf(id));
        contentValues.put("image", image);
        contentValues.put("audio", audio);
        contentValues.put("cht", answer);
        contentValues.put("cmtaire", comment);
        getWritableDatabase().insert(this.tableName, null, contentValues);
    }

    /**
     * Reads the cht answer for questionIds[1] through questionIds[40] into answerTexts at the same
     * index, so questionIds needs at least 41 entries and index 0 is never touched. A preference
     * keyed versionId+"Q_"+level+"_"+questionId+"_rt" overrides the stored text, for example
     * "4Q_3_57_rt" for version 4, level 3, question 57. A missing row leaves the slot's earlier
     * value, and a failing query is printed and skipped.
     */
    public final String[]loadAnswers(int[] questionIds) {
        int index = 1;
        while (true) {
            String[] answers = this.answerTexts;
            if (index <= 40) {
                int questionId = questionIds[index];
                try {
                    this.database = SQLiteDatabase.openDatabase(this.dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                    Cursor rawQuery = this.database.rawQuery("SELECT * FROM " + this.tableName + " WHERE id=" + questionId, null);
                    rawQuery.moveToFirst();
                    if (!rawQuery.isAfterLast()) {
                        answers[index] = prefs.getString(this.versionId + "Q_" + this.level + "_" + questionId + "_rt", String.valueOf(rawQuery.getString(rawQuery.getColumnIndex("cht"))));
                    }
                    rawQuery.close();
                    this.database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                index++;
            } else {
                return answers;
            }
        }
    }


    /**
     * For each level from 1 to highestLevelCompleted and each question from 1 to 40, reads idq
     * from the table StringJoin.withNumber builds from the level and "quiz". It stores that id as
     * a string under "Listquiz_<level>_<question>". Each putString is applied at once, so values
     * written before a failure stay saved. The dialog is dismissed at the end.
     */
    public final void saveQuizIds(int highestLevelCompleted, SharedPreferences.Editor editor,ProgressDialog progressDialog) {
        Cursor rawQuery;
        SharedPreferences preferences = this.prefs;
        int questionTotal = Integer.parseInt(preferences.getString("NquetionTQ2", "499"));
        int processed = 1;
        for (int quizLevel = 1; quizLevel <= highestLevelCompleted; quizLevel++) {
            String levelTable = StringJoin.withNumber(quizLevel, "quiz");
            for (int question = 1; question <= 40; question++) {
                // The counter starts at 1 and is bumped before use. With the default total of 499,
                // the first question shows 2*100/499 = 0 percent and the 250th shows 251*100/499 =
                // 50.
                processed++;
                // Percent of the questionTotal questions processed so far.
                int progress = processed * 100 / questionTotal;
                if (progressDialog != null) {
                    try {
                        progressDialog.setProgress(progress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                    rawQuery = database.rawQuery("SELECT idq FROM " + levelTable + " WHERE id =" + question, null);
                    rawQuery.moveToFirst();
                    if (!rawQuery.isAfterLast()) {
                        String quizId = "" + rawQuery.getInt(rawQuery.getColumnIndex("idq"));
                        editor.putString("Listquiz" + "_" + quizLevel + "_" + question, quizId).apply();
                    }
                    rawQuery.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void updateRow(int id, byte[] image, byte[] audio, String answer, String comment) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("image", image);
        contentValues.put("audio", audio);
        contentValues.put("cht", answer);
        contentValues.put("cmtaire", comment);
        // Updates every column except id in each row matched by the where clause
        // StringJoin.withNumber builds from id and "id="; with no match nothing changes.
        getWritableDatabase().update(this.tableName, contentValues, StringJoin.withNumber(id, "id="), null);
    }
}
