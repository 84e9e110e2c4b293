package quiz.ui;

import android.view.View;
import android.widget.AdapterView;

import m.g2_2;
import m.v1_2;

/**
 * Spinner listener whose behaviour depends on action; target must match the type cast in that
 * case.
 */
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
                // Rebuilt on every selection so the text sent by the share button always pairs the
                // quiz description with the current spinner item.
                helper.shareText = helper.quizInfo + "\n" + parent.getItemAtPosition(position);
                return;
            }
            default: {
                g2_2 host = (g2_2) target;
                v1_2 dropDownList = host.c;
                if (dropDownList != null) {
                    // A position of -1 means no item, so the list selection is left as it is.
                    if (position == -1) {
                        return;
                    } else {
                        dropDownList.setListSelectionHidden(false);
                        return;
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // No selection leaves state untouched for every action.
        int action = this.action;
    }

    // ── Stub methods ─────────────────────────────────────────────────────────

    private void onSpinnerItemSelected(AdapterView<?> parent) {
    }


    private void onPopupItemSelected(AdapterView<?> parent) {
    }
}
