/*
 * Handles the cancel of several dialogs, choosing by the kind number given at construction how to
 * read the target object. Each branch casts target to the type it expects, so a kind paired with
 * the wrong target fails with a ClassCastException only when the dialog is cancelled. Every branch
 * dismisses its held dialog when that dialog is not null. Kinds 1, 3, 6 and the default also show
 * an interstitial. Kinds 0 and 2 start a QuizLoadTask at most once while a flag on the activity
 * stays set, and otherwise show a short wait toast.
 */
package app.quiz.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Toast;

import ads.AdManager;
import app.review.ScoreDialog;
import dialogs.DialogAdHolder;
import dialogs.DialogHolder;
import prefs.OurPageDialog;

import quiz.ui.MixedListAdapter;
import quiz.ui.QuizDialogHelper;
import quiz.ui.StorageDialog;

import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.Main25_Test;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivity;
import com.JalneRen.codesiya9ab2022.mokhalafat.ViewInfraction_Activity;
import com.google.android.gms.internal.ads.SignDetailDialog;

// Cancel listener shared by several dialogs; kind selects what target is and what happens on cancel.
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Picks the branch in onCancel: 0 to 6 have their own cases, and any other value falls to the
     * default, which expects a DialogAdHolder.
     */
    public final int kind;
    /**
     * Its runtime type must match kind; it is not checked here and is only cast when a cancel
     * arrives.
     */
    public final Object target;

    public DialogCancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                DialogHolder dialogHolder = (DialogHolder) this.target;
                AlertDialog alertDialog = (AlertDialog) dialogHolder.dialog;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                // Here the holder's activity field must be a Main25_Test.
                Main25_Test test = (Main25_Test) dialogHolder.activity;
                // ready is set before the task starts, so a second cancel, or a click through
                // DialogClickListener kind 0, only shows the short wait toast while the flag stays
                // set.
                if (!test.ready) {
                    test.ready = true;
                    // Starts load kind 0 for the test screen; the empty array passes no arguments
                    // to execute.
                    new QuizLoadTask(0, test).execute(new String[0]);
                    return;
                }
                Toast.makeText(test.activity, "المرجوا الانتظار. يتم إعداد الاختبارات", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                QuizDialogHelper quizDialogHelper = (QuizDialogHelper) this.target;
                // The interstitial is requested before the dialog is dismissed, which is the
                // reverse of the order in kind 3.
                quizDialogHelper.tracker.showInterstitial();
                Dialog dialog = quizDialogHelper.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 2:
                StorageDialog storageDialog = (StorageDialog) this.target;
                Dialog shownDialog = storageDialog.dialog;
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                MixedListAdapter adapter = storageDialog.adapter;
                // The list activity is reached through the adapter held by the storage dialog, not
                // held directly.
                Quiz25_listActivity listActivity = (Quiz25_listActivity) adapter.activity;
                // Same once-only guard as kind 0, but using isLoading and starting load kind 1.
                if (!listActivity.isLoading) {
                    listActivity.isLoading = true;
                    new QuizLoadTask(1, listActivity).execute(new String[0]);
                    return;
                }
                Toast.makeText(listActivity.context, "المرجوا الانتظار. يتم إعداد الاختبارات", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                DialogHolder infractionHolder = (DialogHolder) this.target;
                AlertDialog infractionDialog = (AlertDialog) infractionHolder.dialog;
                if (infractionDialog != null) {
                    infractionDialog.dismiss();
                }
                ((ViewInfraction_Activity) infractionHolder.activity).adHelper.showInterstitial();
                return;
            case 4:
                Dialog scoreDialog = ((ScoreDialog) this.target).dialog;
                if (scoreDialog != null) {
                    scoreDialog.dismiss();
                    return;
                }
                return;
            case 5:
                AlertDialog heldDialog = ((SignDetailDialog) this.target).dialog;
                if (heldDialog != null) {
                    heldDialog.dismiss();
                    return;
                }
                return;
            case 6:
                OurPageDialog activityPrefs = (OurPageDialog) this.target;
                activityPrefs.getClass();
                // The dialog is read from a static field of OurPageDialog, so it is shared by all
                // instances rather than held by this one.
                Dialog prefsDialog = OurPageDialog.dialog;
                if (prefsDialog != null) {
                    prefsDialog.dismiss();
                }
                // The ad is shown once; a failure is only printed.
                try {
                    ((AdManager) activityPrefs.adManager).showInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                // Any kind outside 0 to 6 lands here. The ad is shown before dismissing, and
                // unlike kind 6 an ad failure is not caught.
                DialogAdHolder dialogAdHolder = (DialogAdHolder) this.target;
                ((AdManager) dialogAdHolder.adManager).showInterstitial();
                AlertDialog adDialog = (AlertDialog) dialogAdHolder.dialog;
                if (adDialog != null) {
                    adDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
