package dialogs;

import android.app.Dialog;

/**
 * Holds a dialog that a button closes (quiz.ui.DialogClickListener action 1).
 */
public final class DialogOwner {
    /**
     * Assigned after the dialog is created, so the button has something to close.
     */
    public Dialog dialog;
}
