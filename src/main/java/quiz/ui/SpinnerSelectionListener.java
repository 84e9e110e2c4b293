/*
 * Receives spinner selections and, for action 0, stores the help text that the QuizDialogHelper
 * send button will share.
 */
package quiz.ui;

import android.view.View;
import android.widget.AdapterView;


public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final Object target;
    public final int action;

    public SpinnerSelectionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (action) {
            case 0: {
                QuizDialogHelper helper = (QuizDialogHelper) target;
                // buildDialog must set quizInfo first. For example, quizInfo "X" and item "Y" give
                // "X\nY". Other actions and onNothingSelected leave shareText unchanged.
                helper.shareText = helper.quizInfo + "\n" + parent.getItemAtPosition(position);
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

}
