package com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import download.DownloadTask;

/**
 * Buttons of version A's small dialogs. Code 0 closes the dialog; 1 closes it and leaves the
 * screen; 2 (Activity_Infraction) downloads the infraction file, or shows the "data unavailable"
 * dialog when no URL is stored; 3 (Activity_panneaux) downloads sign category {@code index}.
 */
public class DialogButtonListener implements View.OnClickListener {
    public final Activity host;
    public final AlertDialog dialog;
    public final int code;
    public final int index;

    public DialogButtonListener(Activity host, AlertDialog dialog, int code) {
        // index defaults to 0 for codes that ignore it.
        this(host, dialog, code, 0);
    }

    public DialogButtonListener(Activity host, AlertDialog dialog, int code, int index) {
        this.host = host;
        this.dialog = dialog;
        this.code = code;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first for every code, unknown ones included.
        dialog.dismiss();
        switch (code) {
            case 1:
                host.finish();
                break;
            case 2: {
                Activity_Infraction act = (Activity_Infraction) host;
                // "0" marks a missing URL; it is also the default when the key is absent.
                String url = act.preferences.getString("url_Infr", "0");
                if (url.equals("0")) {
                    act.showDataUnavailableDialog();
                    return;
                }
                // size_Infr must hold a decimal number; any other text throws
                // NumberFormatException here.
                long size = Long.parseLong(act.preferences.getString("size_Infr", "0"));
                // index here is the 1-based category from IndexedClickListener.askDownload. The
                // file name was stored on the activity by that same tap.
                new DownloadTask(act, act).start(act.fileStorage, act.bannerController, url, act.infractionFileName,
                        act.fileStorage.getFilePath(act.infractionFileName), size, index, 0);
                break;
            }
            case 3:
                Activity_panneaux.downloadSign((Activity_panneaux) host, index);
                break;
            default:
                break;
        }
    }
}
