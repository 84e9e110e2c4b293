/*
 * Handles a tap on one course row: it plays a click animation, then opens the course viewer when
 * that course's database file is already on the device. Otherwise it either animates the row again
 * while the activity's loading flag is set, or shows a download prompt. The row's zero-based list
 * position gives the course id that is passed on, while courseNumber only chooses which file is
 * checked.
 */
package app.courses.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import quiz.ui.DispatchClickListener;
import quiz.ui.DismissClickListener;
import quiz.ui.MixedListAdapter;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.cours.Activity_Cours;
import com.JalneRen.codesiya9ab2022.cours.Activity_coursview;
import com.bumptech.glide.manager.DatabaseFiles;

import animation.ViewAnimation;

public final class CoursItemClickListener implements View.OnClickListener {
    public final MixedListAdapter host;
    public final int position;
    public final int courseNumber;

    public CoursItemClickListener(MixedListAdapter host, int position, int courseNumber) {
        this.host = host;
        this.position = position;
        this.courseNumber = courseNumber;
    }
    @Override
    public final void onClick(View view) {
        Activity_Cours activity = (Activity_Cours) host.activity;
        view.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.image_click));
        // Positions start at 0, so row 0 becomes course id 1; the same id goes to the viewer
        // extras and to the download listener.
        int courseId = position + 1;
        DatabaseFiles fileHelper = activity.fileStore;
        // For example, courseNumber 3 checks "cours3.db"; whether that file exists is the only
        // test that picks the branch.
        String fileName = "cours" + courseNumber + ".db";
        if(fileHelper.databaseFile(fileName).exists()) {
            Bundle bundle = new Bundle();
            bundle.putInt("idcours",courseId);
            Intent intent = new Intent(view.getContext(),Activity_coursview.class);
            intent.putExtras(bundle);
            activity.activity.startActivity(intent);
            // The list screen is finished after the viewer starts, so Back from the viewer does
            // not return to it.
            activity.finish();
        }else {
            if (activity.loading) {

                try {
                    // While a load is in progress no dialog is built; the tap only replays an
                    // animation, and any failure is printed and ignored.
                    ViewAnimation.of(view).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    Dialog alertDialog;
                    alertDialog = new Dialog(activity);
                    View inflatedView;
                    inflatedView = activity.getLayoutInflater().inflate(R.layout.dialog_askdow, null);
                    Button yesButton = inflatedView.findViewById(R.id.btndialogdow_yes);
                    Button noButton = inflatedView.findViewById(R.id.btndialogdow_non);
                    TextView bodyText = inflatedView.findViewById(R.id.txt_dialog_dow);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
                    // Because the prompt cannot be cancelled, Back and outside touches do not
                    // close it; one of the two buttons must be pressed.
                    builder.setCancelable(false);
                    builder.setView(inflatedView);
                    AlertDialog askDialog = builder.create();
                    bodyText.setText("هذا المحتوى غير متوفر لديك . اضغط على تحميل لتنزيل الملف");

                    // The confirm button receives the dialog and the same one-based course id, so
                    // the download targets the course that was tapped.
                    yesButton.setOnClickListener(new DispatchClickListener(activity, askDialog, courseId, 5));

                    noButton.setOnClickListener(new DismissClickListener(askDialog, 4));

                    alertDialog = askDialog;
                    // Failures while inflating or building the dialog are caught below, so a bad
                    // layout leaves the tap without a visible effect instead of crashing.
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }
}
