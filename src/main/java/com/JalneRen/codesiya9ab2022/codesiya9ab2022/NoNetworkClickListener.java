package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** The button of version A's "no internet" dialogs: closes the dialog, the screen stays. */
public class NoNetworkClickListener implements View.OnClickListener {
    public final Activity host;
    public final Dialog dialog;

    public NoNetworkClickListener(Activity host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes; nothing is retried.
        dialog.dismiss();
    }
}
