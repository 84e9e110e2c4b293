package storage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.manager.DatabaseFiles;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.BannerController;
import app.quiz.database.QuizDatabase;
import database.ScoreLoader;

/**
 * Version A's storage and prefs helper. Files live in the same folder as version B's, through DatabaseFiles. When returned by
 * ExamDbHelper.open() it also holds the opened question database.
 */
public class ExamDatabase {
    public final Context context;
    public final SharedPreferences preferences;
    public final DatabaseFiles files;
    /** Suffix of the promo link key "linkDatacmt"+dataKey. */
    public String dataKey = "";
    public int type = 1;
    /** The question database opened by ExamDbHelper.open(); null for the plain helper. */
    public SQLiteDatabase db;
    public int level = 1;
    /**
     * load and getChoicesTexts fill these arrays. They start empty rather than null.
     */
    public String[] answers = new String[0];
    public String[] comments = new String[0];
    public String[] choices = new String[0];

    public ExamDatabase(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
        this.files = new DatabaseFiles(context, 3);
        this.dataKey = preferences.getString("dataKey", "");
    }

    // ---- files (same folder and names as DatabaseFiles) ----
    public final String getPrefix(int id, int kind) { return files.filePrefix(id, kind); }
    public final File getDatabaseFile(String name) { return files.databaseFile(name); }
    public final String getFilePath(String name) { return files.databasePath(name); }
    public final void deleteFile(String name) { files.deleteDatabase(name); }
    public final boolean hasFreeSpace(Long size) { return DatabaseFiles.hasFreeSpace(size); }
    /**
     * For example, n 4 gives "Sign4.db".
     */
    public final String getSignFileName(int n) { return "Sign" + n + ".db"; }

    public static void initStorage(Context context) { DatabaseFiles.createDatabaseFolder(context); }

    // ---- counts, levels, flags ----
    public final int getQuizCount(int type) {
        // Counts are stored as strings, and a non-number throws NumberFormatException. Type 3
        // always has 2, and every type other than 2 or 3 uses quiz_count.
        switch (type) {
            case 2:
                return Integer.parseInt(preferences.getString("quizAu_count", "2"));
            case 3:
                return 2;
            default:
                return Integer.parseInt(preferences.getString("quiz_count", "25"));
        }
    }

    /**
     * type is not read, so every type shares the one nQ25 value.
     */
    public final int getMaxLevel(int type) { return Integer.parseInt(preferences.getString("nQ25", "25")); }

    /** Index = quiz id; a set flag means the series has a changed file to check for. */
    public final boolean[] getQuizFlags(int type) {
        // The array holds at least 100 flags, or count + 2 when that is larger. A count of 25
        // gives 100, and 120 gives 122.
        boolean[] flags = new boolean[Math.max(getQuizCount(type) + 2, 100)];
        for (int i = 0; i < flags.length; i++) {
            // The key is "quiz_changed_<type>_<id>", for example quiz_changed_1_7. An unset flag
            // reads false.
            flags[i] = preferences.getBoolean("quiz_changed_" + type + "_" + i, false);
        }
        return flags;
    }

    public final void setQuizFlag(int id, int type, boolean value) {
        preferences.edit().putBoolean("quiz_changed_" + type + "_" + id, value).apply();
    }

    public final void loadType(int type) { this.type = type; }

    public final String getQuizTitle(int type, int id) {
        switch (type) {
            case 1:
                // The title comes from preferences, and a title numbered by id is the fallback.
                // Types other than 1 and 2 share one fixed title.
                return preferences.getString("title_quiz_" + id, "السلسلة " + id);
            case 2:
                return preferences.getString("title_quiz_Au_" + id, "السلسلة " + id);
            default:
                return "إمتحان تجريبي";
        }
    }

    /** Same as getQuizTitle with the arguments in the other order (ExamDbHelper.titleSource). */
    public final String getFinalQuestionText(int series, int type) { return getQuizTitle(type, series); }

    /**
     * Prepares the shared base file of the free series: decrypts it from the bundled asset and
     * stores each series' question order ("Listquiz_<n>_<q>"), as version B's prepare task does.
     */
    public final void requestBaseData(int type, BannerController banner) {
        // A progress dialog needs an activity, so any other context returns without preparing
        // anything.
        if (!(context instanceof AppCompatActivity)) return;
        AppCompatActivity activity = (AppCompatActivity) context;
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("جاري تحضير المعطيات ...");
        dialog.setCancelable(false);
        dialog.show();
        // The flag is true while the work runs. It is cleared afterwards even when saving fails,
        // because the catch comes first.
        preferences.edit().putBoolean("_PreparData_isClicked", true).apply();
        String prefix = getPrefix(1, type);
        // The prefix and count are read on the calling thread before the worker starts.
        int nQ25 = getMaxLevel(type);
        new Thread(() -> {
            try {
                new QuizDatabase(activity, 1, prefix).saveQuizIds(nQ25, preferences.edit(), null);
            } catch (Exception e) {
                Log.e("ExamDatabase", "prepare data: " + e);
            }
            preferences.edit().putBoolean("_PreparData_isClicked", false).apply();
            // The dismiss is posted to the main thread. Its catch covers a window that is already
            // gone.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
            });
        }).start();
    }

    /** A loading placeholder in the view. */
    public final void showImage(ImageView view, Object source) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        // The placeholder is always the same oval, and source is not read.
        shape.setColor(Color.parseColor("#1565C0"));
        view.setImageDrawable(shape);
    }

    // ---- score tables ----
    public static String getTableScoreName(int type, int id) { return "score_" + type + "_" + id; }

    /**
     * Table names carry type and id, so type 1 id 7 gives score_1_7 and user_1_7.
     */
    public static String getTableUserName(int type, int id) { return "user_" + type + "_" + id; }

    /** Fills the chart with the stored scores in date order. */
    public final void setupChart(ScoreLoader loader, LineChart chart, CardView card) {
        List<Integer> scores = loader.getScores();
        // With no scores the chart shows a text instead of an empty plot.
        if (scores.isEmpty()) {
            chart.setNoDataText("لا توجد نتائج بعد");
            chart.invalidate();
            return;
        }
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < scores.size(); i++) {
            // X starts at 1, so the first stored score sits at x = 1.
            entries.add(new Entry(i + 1, scores.get(i)));
        }
        chart.setData(new LineData(new LineDataSet(entries, "النتائج")));
        chart.invalidate();
    }

    // ---- the opened question database (table quiz(id, image, audio, cht, cmtaire)) ----
    private String column(int qid, String column) {
        // A null db, a missing row or any SQL error gives null.
        try (Cursor c = db.rawQuery("SELECT " + column + " FROM quiz WHERE id = ?", new String[]{String.valueOf(qid)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public final byte[] getImageBytes(int qid) {
        try (Cursor c = db.rawQuery("SELECT image FROM quiz WHERE id = ?", new String[]{String.valueOf(qid)})) {
            return c.moveToFirst() ? c.getBlob(0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The explanation, with version B's prefs overrides for it. */
    public final String getAnswerText(int qid, int type) {
        String text = column(qid, "cmtaire");
        String vers = preferences.getString("vers_id", "4");
        // The stored explanation is the fallback. With vers "4", level 3 and qid 12, type 2 reads
        // "4qAu3q12". Type 1 above the max level reads "4q3q12", and all other cases read "4q12".
        if (type == 2) return preferences.getString(vers + "qAu" + level + "q" + qid, text);
        if (type == 1 && level > getMaxLevel(1)) return preferences.getString(vers + "q" + level + "q" + qid, text);
        return preferences.getString(vers + "q" + qid, text);
    }

    /** The right answer "abcd" of a question, with version B's prefs override. */
    public final String getCorrectAnswer(int qid) {
        String stored = column(qid, "cht");
        // With vers "4", level 3 and qid 12 the override key is "4Q_3_12_rt".
        return preferences.getString(preferences.getString("vers_id", "4") + "Q_" + level + "_" + qid + "_rt", stored);
    }

    /** Exam 2 answers with images: the right one is named by the answer digits. */
    public final String getCorrectImage(int qid) { return getCorrectAnswer(qid); }

    /**
     * image is not read, so this returns the raw explanation column.
     */
    public final String getAnswerTextForImage(int qid, String image) { return column(qid, "cmtaire"); }

    /** Preloads the right answers (1) or the explanations (2) of the questions. */
    public final String[] load(int[] ids, int what) {
        String[] out = new String[ids.length];
        for (int i = 0; i < out.length; i++) {
            // Any value of what other than 1 loads explanations, and those come from the column
            // without the preferences overrides.
            out[i] = what == 1 ? getCorrectAnswer(ids[i]) : column(ids[i], "cmtaire");
        }
        // The result replaces the earlier answers or comments array.
        if (what == 1) answers = out; else comments = out;
        return out;
    }

    /** The right answers as readable text, e.g. "1 - 3". */
    public final String[] getChoicesTexts(int[] ids) {
        String[] out = new String[ids.length];
        for (int i = 0; i < out.length; i++) {
            String digits = getCorrectAnswer(ids[i]);
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < digits.length(); k++) {
                // Digits '0' are skipped and the rest are joined with " - ", so "1030" gives "1 -
                // 3".
                if (digits.charAt(k) != '0') sb.append(sb.length() == 0 ? "" : " - ").append(digits.charAt(k));
            }
            out[i] = sb.toString();
        }
        choices = out;
        return out;
    }

    public final void close() {
        // Repeated calls do nothing. Afterwards db is null, so column lookups return null.
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
