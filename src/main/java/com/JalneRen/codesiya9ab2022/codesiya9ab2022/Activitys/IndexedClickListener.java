/*
 * Dispatches a row tap by mode, casting the listener's host to the activity that mode belongs to,
 * so a mismatched host fails with ClassCastException. Category rows first check whether their
 * database file exists. They then either open the next screen with a one-based id, or call
 * askDownload, whose yes button hands the same id to DialogButtonListener. Detail rows inflate a
 * dialog layout, store its views on the activity, and let the activity fill them for item n.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.R;

/**
 * Tap on row {@code index} (0-based) of a version-A list; the mode is PanneauAdapter's:
 * 0 infraction category (open it, or offer to download the infraction file), 1 one infraction
 * (detail popup), 2 sign category (open it, or offer to download Sign&lt;n&gt;.db), 3 one sign
 * (popup with the zoomable image and its description).
 */
public class IndexedClickListener implements View.OnClickListener {
    public final Activity host;
    public final int index;
    public final int mode;

    public IndexedClickListener(Activity host, int index, int mode) {
        this.host = host;
        this.index = index;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The id is one-based: row index 0 becomes category, infraction or sign 1.
        int n = index + 1;
        switch (mode) {
            // The review detail takes the zero-based index itself, not n.
            case QuizRows.REVIEW_DETAIL:
                QuizRows.showDetail((com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_Review_question) host, index);
                break;
            case PanneauAdapter.INFRACTIONS: {
                v.startAnimation(AnimationUtils.loadAnimation(host, R.anim.image_click));
                Activity_Infraction act = (Activity_Infraction) host;
                // The name is stored on the activity so DialogButtonListener's code 2 downloads to
                // the same name; the preference default applies until a name is saved.
                act.infractionFileName = act.preferences.getString("Pefix_Infraction", "InfrDatab1.db");
                if (act.fileStorage.getDatabaseFile(act.infractionFileName).exists()) {
                    act.startActivity(new Intent(act, Activity_Infraction_View.class).putExtra("ID_infraction", n));
                } else {
                    askDownload(2, n);
                }
                break;
            }
            case 1: {
                Activity_Infraction_View act = (Activity_Infraction_View) host;
                View view = act.getLayoutInflater().inflate(R.layout.a_dialog_infraction_detail, null);
                // The fields point at this dialog's views before updateDetails runs with n, so
                // each tap works on the newly inflated dialog.
                act.violationTitleView = view.findViewById(R.id.a_infraction_title);
                act.fineView = view.findViewById(R.id.a_infraction_fine);
                act.noteView = view.findViewById(R.id.a_infraction_note);
                act.descriptionView = view.findViewById(R.id.a_infraction_description);
                Activity_Infraction_View.updateDetails(act, n);
                new AlertDialog.Builder(act).setView(view).show();
                break;
            }
            case 2: {
                v.startAnimation(AnimationUtils.loadAnimation(host, R.anim.image_click));
                Activity_panneaux act = (Activity_panneaux) host;
                // The file name comes from getSignFileName(n), the same name PanneauAdapter checks
                // for the row thumbnail.
                if (act.fileStorage.getDatabaseFile(act.fileStorage.getSignFileName(n)).exists()) {
                    act.startActivity(new Intent(act, Activity_panneaux_view.class).putExtra("IDSigns", n));
                } else {
                    askDownload(3, n);
                }
                break;
            }
            case 3: {
                Activity_panneaux_view act = (Activity_panneaux_view) host;
                View view = act.getLayoutInflater().inflate(R.layout.a_dialog_sign_detail, null);
                // Same order as mode 1: fields first, then loadPanneau for sign n.
                act.zoomImage = view.findViewById(R.id.a_sign_image);
                act.titleText = view.findViewById(R.id.a_sign_title);
                act.descriptionText = view.findViewById(R.id.a_sign_description);
                Activity_panneaux_view.loadPanneau(act, n);
                new AlertDialog.Builder(act).setView(view).show();
                break;
            }
            default:
                break;
        }
    }

    /** The "this content is missing, download it?" dialog; yes runs DialogButtonListener's code. */
    private void askDownload(int code, int n) {
        View layout = host.getLayoutInflater().inflate(R.layout.dialog_askdow, null);
        Button yes = layout.findViewById(R.id.btndialogdow_yes);
        Button no = layout.findViewById(R.id.btndialogdow_non);
        TextView text = layout.findViewById(R.id.txt_dialog_dow);
        // Not cancelable: back or an outside tap does not close it, only the two buttons do.
        AlertDialog dialog = new AlertDialog.Builder(host).setCancelable(false).setView(layout).create();
        text.setText("هذا المحتوى غير متوفر لديك . اضغط على تحميل لتنزيل الملف");
        // Yes carries the code (2 for the infraction file, 3 for a sign category) and the
        // one-based id; no uses code 0, which only dismisses.
        yes.setOnClickListener(new DialogButtonListener(host, dialog, code, n));
        no.setOnClickListener(new DialogButtonListener(host, dialog, 0));
        dialog.show();
    }
}
