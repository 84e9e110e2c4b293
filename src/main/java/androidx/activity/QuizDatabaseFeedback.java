package androidx.activity;

import android.widget.Toast;

import app.quiz.database.QuizDatabase;
import app.quiz.ui.QuizListCompleteToast;
import app.quiz.ui.QuizDatabaseTask;

/**
 * UI-thread feedback: (QuizDatabase, error) shows the error of a failed database preparation;
 * (QuizDatabaseTask, 5) tells that the list of tests is ready.
 */
public final class QuizDatabaseFeedback implements Runnable {
    public final Object source;
    public final int kind;
    public final Exception error;

    public QuizDatabaseFeedback(QuizDatabase database, Exception error) {
        this.source = database;
        this.kind = 0;
        this.error = error;
    }

    public QuizDatabaseFeedback(QuizDatabaseTask task, int kind) {
        this.source = task;
        this.kind = kind;
        this.error = null;
    }

    @Override
    public final void run() {
        // For kind 5, source must be a QuizDatabaseTask. Every other kind casts source to
        // QuizDatabase and needs a non-null error.
        if (kind == 5) {
            new QuizListCompleteToast(((QuizDatabaseTask) source).quizActivity, 0).run();
            return;
        }
        // Built by the (QuizDatabase, Exception) constructor, which always sets kind 0.
        Toast.makeText(((QuizDatabase) source).activity, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
