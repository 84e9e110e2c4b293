/*
 * Inflates dialog_sign_detail once and fills it from the host: the title from the
 * "title_sign_<signId>" preference, the image and description from host.db for signId and index.
 * The close button and cancel go to DialogClickListener and DialogCancelListener with this object,
 * so those classes reach builder and dialog through its fields. build() only creates the dialog;
 * showing it is left to the caller.
 */
package com.google.android.gms.internal.ads;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux_view;
import com.bumptech.glide.UiHelpers;

import app.quiz.ui.DialogCancelListener;
import app.quiz.ui.DialogClickListener;

/**
 * Detail dialog of one road sign: sign `index` of group `signId` in a large zoomable image, with
 * the group's title. builder and dialog are built once by build().
 */
public final class SignDetailDialog {
    public final Activity_panneaux_view host;
    public final int signId;
    public final int index;
    public AlertDialog.Builder builder;
    public AlertDialog dialog;

    public SignDetailDialog(Activity_panneaux_view host, int signId, int index) {
        this.host = host;
        this.signId = signId;
        this.index = index;
    }

    public final void build() {
        // A second call keeps the existing dialog, so build() may safely be repeated before each
        // show.
        if (dialog != null) {
            return;
        }
        View view = LayoutInflater.from(host).inflate(R.layout.dialog_sign_detail, null);
        ((TextView) view.findViewById(R.id.txt_sign_detail_title)).setText(host.preferences.getString("title_sign_" + signId, ""));
        // Null image bytes leave the image view empty.
        UiHelpers.showImage(host.db.getImage(signId, index), (ImageView) view.findViewById(R.id.img_sign_detail));
        ((TextView) view.findViewById(R.id.txt_sign_detail_description)).setText(host.db.getDescription(signId, index));
        // The close button uses kind 11, while cancelling the dialog goes through kind 5 below.
        view.findViewById(R.id.btn_sign_detail_close).setOnClickListener(new DialogClickListener(this, 11));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(host);
        dialogBuilder.setView(view);
        dialogBuilder.setOnCancelListener(new DialogCancelListener(this, 5));
        // The builder is kept alongside the dialog it created.
        builder = dialogBuilder;
        dialog = dialogBuilder.create();
    }
}
