/*
 * Dismisses the dialog held by a DialogFieldHolder when a dialog is cancelled. The dialog is read
 * from the owner at cancel time, not at construction, so a dialog set on the owner later is still
 * the one dismissed.
 */
package quiz.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Cancel listener dismissing the owner's {@link android.app.AlertDialog}.
 * Modes 0 and 1 behave the same.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    private final DialogFieldHolder owner;
    private final int mode;

    public DialogCancelListener(DialogFieldHolder owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch(this.mode) {
            case 0:
                Dialog dialog = owner.dialog;
                // A null owner dialog is skipped, so the cancel then does nothing.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;

            default:
                Dialog otherDialog = owner.dialog;
                if (otherDialog != null) {
                    otherDialog.dismiss();
                }
        }
    }
}
