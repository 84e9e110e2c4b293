package quiz.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.JalneRen.codesiya9ab2022.cours.Activity_Cours;
import com.JalneRen.codesiya9ab2022.cours.Activity_coursview;

/**
 * Closes the dialog given at construction; every action only dismisses it, and the static fields
 * read beforehand have no effect on the result.
 */
public final class DismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final int action;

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
                int type4 = Activity_Cours.ID_DIALOG;
                dialogToDismiss.dismiss();
                return;
            }
            case 4: {
                int type5 = Activity_Cours.ID_DIALOG;
                dialogToDismiss.dismiss();
                return;
            }
            case 5: {
                int type6 = Activity_Cours.ID_DIALOG;
                dialogToDismiss.dismiss();
                return;
            }
            default: {
                int type7 = Activity_coursview.ID_DIALOG_DOWNLOAD;
                dialogToDismiss.dismiss();
                return;
            }
        }
    }
}
