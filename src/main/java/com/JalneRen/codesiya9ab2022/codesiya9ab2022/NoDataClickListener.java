package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import android.app.AlertDialog;
import android.view.View;

/** The "data not available" dialog of the quiz list: 0 closes the list, 1 only the dialog. */
public class NoDataClickListener implements View.OnClickListener {
    public final Quiz_list_Activity host;
    public final AlertDialog dialog;
    public final int kind;

    public NoDataClickListener(Quiz_list_Activity host, AlertDialog dialog, int kind) {
        this.host = host;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 closes only the dialog.
        dialog.dismiss();
        if (kind == 0) {
            host.finish();
        }
    }
}
