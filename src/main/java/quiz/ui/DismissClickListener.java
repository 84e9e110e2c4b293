/*
 * Supplies a View click listener for the negative buttons of custom dialog layouts, such as the
 * download prompt built in ItemClickListener.
 */
package quiz.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;


/**
 * Closes the dialog given at construction; every action only dismisses it.
 */
public final class DismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;
    /**
     * Any int is accepted, and values above 5 reach the default case.
     */
    public final int action;

    /**
     * The dialog must be non-null, because onClick dismisses it without a check.
     */
    public DismissClickListener(AlertDialog alertDialog, int action) {
        this.action = action;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialogToDismiss = dialog;
        switch (action) {
            case 0: {
                dialogToDismiss.dismiss();
                return;
            }
            case 1: {
                dialogToDismiss.dismiss();
                return;
            }
            case 2: {
                dialogToDismiss.dismiss();
                return;
            }
            case 3: {
                dialogToDismiss.dismiss();
                return;
            }
            case 4: {
                dialogToDismiss.dismiss();
                return;
            }
            case 5: {
                dialogToDismiss.dismiss();
                return;
            }
            default: {
                dialogToDismiss.dismiss();
                return;
            }
        }
    }
}
