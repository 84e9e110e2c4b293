/*
 * Keeps quiz results in the shared file user_results.db, with a pair of tables for each quiz whose
 * names come from the quiz type and id. The constructor creates both tables when needed.
 * insertAnswer and getAnswers hold the latest answer to each question. insertScore adds one row
 * per finished attempt, and getScores, getLastScore and getStatistics read those rows back in date
 * order.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import storage.ExamDatabase;

/**
 * Version A's results database: for one quiz (type, id)
 * the answers of the last attempt and every score with its date.
 */
public class ScoreLoader extends SQLiteOpenHelper {
    /**
     * Pass mark: a score of 32 or more counts as a success in getStatistics.
     */
    public static final int THRESHOLD = 32;
    public final String userTable;
    public final String scoreTable;

    public ScoreLoader(Context context, int type, int id) {
        super(context, "user_results.db", null, 1);
        userTable = ExamDatabase.getTableUserName(type, id);
        scoreTable = ExamDatabase.getTableScoreName(type, id);
        // The tables are created here, not in onCreate, because their names depend on the quiz; IF
        // NOT EXISTS makes repeated construction harmless.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + userTable + " (qno INTEGER PRIMARY KEY, qid INTEGER, type INTEGER, answer TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + scoreTable + " (id INTEGER PRIMARY KEY AUTOINCREMENT, score INTEGER, date INTEGER)");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the answer of question qNo (1-based), replacing the previous attempt's. */
    public final long insertAnswer(int qNo, int qid, int type, String answer) {
        ContentValues v = new ContentValues();
        v.put("qno", qNo);
        v.put("qid", qid);
        v.put("type", type);
        v.put("answer", answer);
        // qno is the primary key, so CONFLICT_REPLACE overwrites the row for the same question
        // number instead of failing.
        return getWritableDatabase().insertWithOnConflict(userTable, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public final long insertScore(int score, Date date) {
        ContentValues v = new ContentValues();
        v.put("score", score);
        // Stored as epoch milliseconds, so ordering by date is a numeric sort.
        v.put("date", date.getTime());
        return getWritableDatabase().insert(scoreTable, null, v);
    }

    /** The question ids and answers of the last attempt, in question order. */
    public final List<Object[]> getAnswers() {
        List<Object[]> rows = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT qid, answer FROM " + userTable + " ORDER BY qno", null)) {
            while (c.moveToNext()) rows.add(new Object[]{c.getInt(0), c.getString(1)});
        }
        return rows;
    }

    /** Every score in date order. */
    public final List<Integer> getScores() {
        List<Integer> scores = new ArrayList<>();
        // id breaks ties between scores saved with the same timestamp, which keeps their insertion
        // order.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT score FROM " + scoreTable + " ORDER BY date, id", null)) {
            while (c.moveToNext()) scores.add(c.getInt(0));
        }
        return scores;
    }

    /** The last stored score, or 0. */
    public final int getLastScore() {
        List<Integer> scores = getScores();
        // This is the last score in date order, not the highest one.
        return scores.isEmpty() ? 0 : scores.get(scores.size() - 1);
    }

    /** highestScore, successRate (% of scores >= 32), examsBelowThreshold, examsAboveThreshold, totalExams; null when none. */
    public final HashMap<String, Object> getStatistics() {
        List<Integer> scores = getScores();
        if (scores.isEmpty()) return null;
        int max = 0, above = 0;
        for (int s : scores) {
            max = Math.max(max, s);
            if (s >= THRESHOLD) above++;
        }
        HashMap<String, Object> stats = new HashMap<>();
        stats.put("highestScore", (float) max);
        // Example: scores 30, 35 and 40 give highestScore 40.0, above 2, successRate 66.666 (200 /
        // 3), examsBelowThreshold 1 and totalExams 3.
        stats.put("successRate", above * 100f / scores.size());
        stats.put("examsBelowThreshold", scores.size() - above);
        stats.put("examsAboveThreshold", above);
        stats.put("totalExams", scores.size());
        return stats;
    }

    public final HashMap<String, Object> loadStats() {
        return getStatistics();
    }
}
