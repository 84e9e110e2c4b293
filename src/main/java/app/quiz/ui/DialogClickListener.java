/*
 * Handles clicks on views in several dialogs and screens, picking the action by the kind number
 * given at construction and casting target to the type that kind expects. Kinds 0, 2, 5 and 7
 * first play the image_click animation on the clicked view. Kinds 0 and 2 mirror
 * DialogCancelListener kinds 0 and 2, using the same ready or isLoading flags so that QuizLoadTask
 * starts once. Kind 5 mirrors that listener's kind 3. Kinds 6 and 7 recreate an activity, and
 * kinds with no case do nothing.
 */
package app.quiz.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dialogs.DialogHolder;

import quiz.ui.DialogFieldHolder;
import quiz.ui.MixedListAdapter;
import quiz.ui.StorageDialog;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.Main25_Test;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivity;
import com.JalneRen.codesiya9ab2022.mokhalafat.ViewInfraction_Activity;
import com.google.android.gms.internal.ads.SignDetailDialog;

// Click listener shared by several views; kind selects what target is and what a click does.
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Only 0, 1, 2, 5, 6, 7 and 11 have cases; there is no default, so any other value makes a
     * click a no-op.
     */
    public final int kind;
    /**
     * Cast in onClick to DialogHolder, DialogFieldHolder, StorageDialog, SignDetailDialog,
     * Activity or AppCompatActivity according to kind; a mismatch throws ClassCastException on
     * click.
     */
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DialogHolder dialogHolder = (DialogHolder) this.target;
                Main25_Test test = (Main25_Test) dialogHolder.activity;
                // The animation is loaded with the test's activity field as context, not with the
                // view's own context.
                view.startAnimation(AnimationUtils.loadAnimation(test.activity, R.anim.image_click));
                AlertDialog alertDialog = (AlertDialog) dialogHolder.dialog;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                // Shares the ready flag with DialogCancelListener kind 0, so a click made after a
                // cancel has already started the load only shows the wait toast.
                if (!test.ready) {
                    test.ready = true;
                    new QuizLoadTask(0, test).execute(new String[0]);
                    return;
                }
                Toast.makeText(test.activity, "المرجوا الانتظار. يتم إعداد الاختبارات", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                // This kind plays no animation and only closes the dialog held by the field
                // holder.
                AlertDialog fieldDialog = ((DialogFieldHolder) this.target).dialog;
                if (fieldDialog != null) {
                    fieldDialog.dismiss();
                    return;
                }
                return;
            case 2:
                StorageDialog storageDialog = (StorageDialog) this.target;
                MixedListAdapter adapter = storageDialog.adapter;
                // The adapter's activity is cast here for its context and again below for the
                // loading flag, so both casts need a Quiz25_listActivity.
                view.startAnimation(AnimationUtils.loadAnimation(((Quiz25_listActivity) adapter.activity).context, R.anim.image_click));
                Dialog dialog = storageDialog.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                Quiz25_listActivity listActivity = (Quiz25_listActivity) adapter.activity;
                if (!listActivity.isLoading) {
                    listActivity.isLoading = true;
                    new QuizLoadTask(1, listActivity).execute(new String[0]);
                    return;
                }
                Toast.makeText(listActivity.context, "المرجوا الانتظار. يتم إعداد الاختبارات", Toast.LENGTH_SHORT).show();
                return;
            case 5:
                DialogHolder infractionHolder = (DialogHolder) this.target;
                ViewInfraction_Activity infractionActivity = (ViewInfraction_Activity) infractionHolder.activity;
                view.startAnimation(AnimationUtils.loadAnimation(infractionActivity.context, R.anim.image_click));
                AlertDialog infractionDialog = (AlertDialog) infractionHolder.dialog;
                if (infractionDialog != null) {
                    infractionDialog.dismiss();
                }
                // Same order as DialogCancelListener kind 3: dismiss first, then the interstitial
                // through the activity's ad helper.
                infractionActivity.adHelper.showInterstitial();
                return;
            case 6:
                // Any exception from recreate is printed and the click ends. Kind 7 makes the same
                // call with the click animation first and without a catch.
                try {
                    ((Activity) this.target).recreate();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 7:
                AppCompatActivity appCompatActivity = (AppCompatActivity) this.target;
                view.startAnimation(AnimationUtils.loadAnimation(appCompatActivity, R.anim.image_click));
                appCompatActivity.recreate();
                return;
            case 11:
                // Closes the sign detail dialog just as DialogCancelListener kind 5 does, so a
                // click and a cancel end in the same state.
                AlertDialog heldDialog = ((SignDetailDialog) this.target).dialog;
                if (heldDialog != null) {
                    heldDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
