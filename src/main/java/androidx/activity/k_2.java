package androidx.activity;

import android.widget.Toast;

import app.quiz.database.QuizDatabase;
import app.quiz.ui.QuizListCompleteToast;
import app.quiz.ui.QuizDatabaseTask;

/**
 * UI-thread feedback: (QuizDatabase, error) shows the error of a failed database preparation;
 * (QuizDatabaseTask, 5) tells that the list of tests is ready.
 */
public final class k_2 implements Runnable {
    public final Object c;
    public final int kind;
    public final Exception error;

    public k_2(QuizDatabase database, Exception error) {
        this.c = database;
        this.kind = 0;
        this.error = error;
    }

    public k_2(QuizDatabaseTask task, int kind) {
        this.c = task;
        this.kind = kind;
        this.error = null;
    }

    @Override
    public final void run() {
        if (kind == 5) {
            new QuizListCompleteToast(((QuizDatabaseTask) c).quizActivity, 0).run();
            return;
        }
        Toast.makeText(((QuizDatabase) c).activity, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
