/*
 * Posted to the UI thread to set the progress bar of a QuizDatabaseTask's dialog; action 0 is the
 * only code handled, and any other does nothing.
 */
package app.quiz.ui;

import android.app.ProgressDialog;


public final class ProgressUpdateRunnable implements Runnable
{
    public final int action;

    @Override
    public final void run() {
        switch (action) {
            case 0 : {
                QuizDatabaseTask task = (QuizDatabaseTask)target;
                ProgressDialog dialog = task.progressDialog;
                // The task sends the share of work left, so 100 minus it is the share done: a
                // value of 75 shows 25.
                dialog.setProgress(100 - progress);
                break;
            }
        }

    }

    public ProgressUpdateRunnable(Object target, int progress, int action)
    {
        this.action = action;
        this.target = target;
        this.progress = progress;
    }

    public final int progress;
    public final Object target;
}
