/*
 * Opens one quiz's question database read-only and serves lookups on it: image and audio blobs by
 * question id, the question count, and the series ordering tables of the shared file. The
 * constructor fixes the file name. open() opens the file on first use and caches it in opened
 * until close() clears it. Every query goes through open(), so callers need no separate open step.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

import storage.ExamDatabase;

/**
 * Opens the question file of one quiz: type 1 ids up to "nQ25" share
 * "<prefix>1.db", every other quiz has "<prefix><id>.db"; table quiz(id, image, audio, cht, cmtaire).
 */
public class ExamDbHelper {
    public final Context context;
    public final int seriesNumber;
    public final int typeNumber;
    public final int level;
    public final String fileName;
    /** Gives the quiz title: getFinalQuestionText(series, type). */
    public final ExamDatabase titleSource;
    public ExamDatabase opened;

    public ExamDbHelper(Context context, int quizId, int type, boolean readOnly, boolean unused) {
        this.context = context;
        this.seriesNumber = quizId;
        this.typeNumber = type;
        this.titleSource = new ExamDatabase(context);
        // Example: type 1, quizId 3 and getMaxLevel(1) returning 25 give level 1, which is the
        // shared file; type 2 with quizId 3 gives level 3.
        this.level = type == 1 && quizId <= titleSource.getMaxLevel(1) ? 1 : quizId;
        this.fileName = titleSource.getPrefix(level, type) + level + ".db";
    }

    public final ExamDatabase open() throws IOException {
        if (opened == null) {
            File file = titleSource.getDatabaseFile(fileName);
            if (!file.exists()) {
                throw new IOException("الملف غير موجود : " + fileName);
            }
            ExamDatabase db = new ExamDatabase(context);
            // NO_LOCALIZED_COLLATORS lets SQLite open the file without locale collation setup, so
            // the downloaded file needs no android_metadata table.
            db.db = SQLiteDatabase.openDatabase(file.getPath(), null,
                    SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            db.level = level;
            db.loadType(typeNumber);
            opened = db;
        }
        return opened;
    }

    private byte[] blob(int qid, String column) {
        // column only ever comes from getImage or getAudio. A missing row, or any failure
        // including a missing file thrown by open(), yields null.
        try (Cursor c = open().db.rawQuery("SELECT " + column + " FROM quiz WHERE id = ?", new String[]{String.valueOf(qid)})) {
            return c.moveToFirst() ? c.getBlob(0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public final byte[] getImage(int qid) {
        return blob(qid, "image");
    }

    public final byte[] getAudio(int qid) {
        return blob(qid, "audio");
    }

    /** Number of questions in the file. */
    public final int getCount() throws IOException {
        try (Cursor c = open().db.rawQuery("SELECT COUNT(*) FROM quiz", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The question id at place q (1-based) of series n in the shared file: table quiz<n>(id, idq). */
    public final int getOrderedId(int n, int q) {
        // Falls back to q itself when the series table or its row is missing, so series without an
        // ordering keep their natural order.
        try (Cursor c = open().db.rawQuery("SELECT idq FROM quiz" + n + " WHERE id = ?", new String[]{String.valueOf(q)})) {
            return c.moveToFirst() ? c.getInt(0) : q;
        } catch (Exception e) {
            return q;
        }
    }

    public final void close() {
        if (opened != null) {
            opened.close();
            // Clearing the cache lets a later open() reopen the file.
            opened = null;
        }
    }
}
