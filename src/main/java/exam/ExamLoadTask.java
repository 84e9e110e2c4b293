/*
 * Loads a quiz off the main thread and applies the result on the main thread. doInBackground turns
 * any exception into its message, so a null result means success. Mode 1 sets the quiz activity's
 * ids, correct answers, count and result database. Mode 2 gathers the stored answers into three
 * parallel arrays kept in this task. onPostExecute then reports the error, or shows the first
 * question, or shows the answer grid and the score dialog.
 */
package exam;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.AnswerGridAdapter;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_MainActivity;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_Review;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import database.ExamDbHelper;
import database.ScoreLoader;
import reporting.ErrorReporter;
import storage.ExamDatabase;

/**
 * Loads a quiz in the background. Mode 1: the questions of
 * Quiz_MainActivity (0-based ids and right answers), then the first question. Mode 2: the last
 * attempt for Quiz_Review (ids, right and chosen answers), then the answers grid and the score.
 */
public class ExamLoadTask extends AsyncTask<Void, Void, String> {
    /**
     * At most 40 questions are used, however many the file holds.
     */
    public static final int MAX_QUESTIONS = 40;
    public final Object host;
    public final int mode;
    public ProgressDialog dialog;
    private int[] ids;
    private String[] correct;
    private String[] chosen;

    public ExamLoadTask(Object host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    protected void onPreExecute() {
        // Only the quiz screen shows a blocking progress dialog; the review screen loads without
        // one.
        if (mode == 1) {
            Quiz_MainActivity quiz = (Quiz_MainActivity) host;
            dialog = new ProgressDialog(quiz);
            dialog.setMessage("المرجوا الانتظار");
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... unused) {
        try {
            if (mode == 1) {
                loadQuiz((Quiz_MainActivity) host);
            } else {
                loadReview((Quiz_Review) host);
            }
            return null;
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so an exception without a
            // message still counts as an error.
            return String.valueOf(e.getMessage());
        }
    }

    private void loadQuiz(Quiz_MainActivity quiz) throws Exception {
        ExamDbHelper helper = new ExamDbHelper(quiz, quiz.quizId, quiz.quizMode, true, true);
        // Stored before open(), so the activity keeps the helper even when opening throws.
        quiz.quizDatabase = helper;
        ExamDatabase db = helper.open();
        int count = Math.min(helper.getCount(), MAX_QUESTIONS);
        int[] questionIds = new int[count];
        SharedPreferences prefs = quiz.prefs;
        if (quiz.quizMode == 3) {
            List<Integer> all = new ArrayList<>();
            for (int i = 1; i <= helper.getCount(); i++) all.add(i);
            // Mode 3 draws a random set: ids 1 to total are shuffled and the first count are kept,
            // so no id repeats.
            Collections.shuffle(all);
            for (int i = 0; i < count; i++) questionIds[i] = all.get(i);
        } else {
            for (int q = 1; q <= count; q++) {
                // For type 1 in the shared file, the id comes from pref Listquiz_<quizId>_<q>
                // (quiz 3, place 5 reads Listquiz_3_5), else from the series table, else q. A
                // non-numeric pref throws, and that is reported as an error.
                questionIds[q - 1] = quiz.quizMode == 1 && helper.level == 1
                        ? Integer.parseInt(prefs.getString("Listquiz_" + quiz.quizId + "_" + q, "" + helper.getOrderedId(quiz.quizId, q)))
                        : q;
            }
        }
        String[] answers = new String[count];
        for (int i = 0; i < count; i++) answers[i] = db.getCorrectAnswer(questionIds[i]);
        quiz.questionIds = questionIds;
        quiz.correctAnswers = answers;
        quiz.questionCount = count;
        quiz.resultDatabase = new ScoreLoader(quiz, quiz.quizMode, quiz.quizId);
    }

    private void loadReview(Quiz_Review review) throws Exception {
        // The ScoreLoader constructor creates the tables, so a quiz never taken reads zero rows
        // instead of failing.
        review.scoreLoader = new ScoreLoader(review, review.mode, review.quizNumber);
        List<Object[]> rows = review.scoreLoader.getAnswers();
        ExamDbHelper helper = new ExamDbHelper(review, review.quizNumber, review.mode, true, true);
        review.dbHelper = helper;
        ExamDatabase db = helper.open();
        ids = new int[rows.size()];
        correct = new String[rows.size()];
        chosen = new String[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            ids[i] = (Integer) rows.get(i)[0];
            chosen[i] = (String) rows.get(i)[1];
            correct[i] = db.getCorrectAnswer(ids[i]);
        }
        // Checked after the loop, so an empty history ends with this message in the error dialog.
        if (rows.isEmpty()) {
            throw new IllegalStateException("لم تجتز هذا الاختبار بعد");
        }
    }

    @Override
    protected void onPostExecute(String error) {
        if (mode == 1) {
            Quiz_MainActivity quiz = (Quiz_MainActivity) host;
            try {
                // A failure to dismiss is ignored so that the result is still handled.
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            if (error != null) {
                new ErrorReporter(quiz, 3).report(quiz, "MaiQuiz : ", error);
                // Returning here skips loadNextQuestion, so the quiz does not start after a failed
                // load.
                return;
            }
            quiz.loadNextQuestion();
        } else {
            Quiz_Review review = (Quiz_Review) host;
            if (error != null) {
                Quiz_Review.showErrorDialog(review, error);
                return;
            }
            // The three arrays are parallel, with one entry per stored answer in question order.
            review.recyclerView.setAdapter(new AnswerGridAdapter(review, ids, correct, chosen));
            Quiz_Review.showScoreDialog(review, 0);
        }
    }
}
