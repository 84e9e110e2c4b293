/*
 * Handles two buttons of a dialog on the quiz list screen. Action 0 syncs the database through
 * DatabaseSyncer, and any other action starts an AlertHelper. Both then dismiss the dialog.
 */
package quiz.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivity;

import alerts.AlertHelper;
import sync.DatabaseSyncer;

public final class QuizStartClickListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final Quiz25_listActivity activity;
    public final int action;

    public QuizStartClickListener(Quiz25_listActivity subjectActivity, AlertDialog alertDialog,
                           int action) {
        this.action = action;
        activity = subjectActivity;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog durationDialog = dialog;
        Quiz25_listActivity listActivity = activity;
        switch (action) {
            case 0: {
                int questionsPerQuiz = Quiz25_listActivity.freeQuizLimit;
                try {
                    // A sync failure is printed and swallowed, so the dialog still closes.
                    new DatabaseSyncer().sync(listActivity.context, listActivity.prefs, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                durationDialog.dismiss();
                return;
            }
            default: {
                int questionsPerQuiz2 = Quiz25_listActivity.freeQuizLimit;
                // This call is outside a try block, so an exception from it propagates before the
                // dialog is dismissed.
                new AlertHelper(listActivity.context, 13).start();
                durationDialog.dismiss();
                return;
            }
        }
    }
}
