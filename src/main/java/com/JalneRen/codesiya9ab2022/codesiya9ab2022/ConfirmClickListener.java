package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import android.app.AlertDialog;
import android.view.View;

/** The "series changed" dialog of the quiz list: 0 updates the file first, 1 opens the quiz as it is. */
public class ConfirmClickListener implements View.OnClickListener {
    public final Quiz_list_Activity host;
    public final AlertDialog dialog;
    public final AlertDialog.Builder builder;
    public final int position;
    public final int kind;

    public ConfirmClickListener(Quiz_list_Activity host, AlertDialog dialog, AlertDialog.Builder builder, int position, int kind) {
        this.host = host;
        this.dialog = dialog;
        this.builder = builder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before either path, so it never stays over the update progress or the
        // quiz.
        dialog.dismiss();
        if (kind == 0) {
            // Any kind other than 0 opens the quiz unchanged.
            host.checkForUpdate(builder, position);
        } else {
            host.continueThisQuiz();
        }
    }
}
