/*
 * Handles taps on list rows in several screens, choosing behavior by the action code and using
 * position, the zero-based row index. Every case first casts the adapter, and then its activity,
 * to the types that action expects. Every case except action 5 plays the image_click animation on
 * the tapped view. Actions 0 and 1 pass the row to the quiz list adapters, and 2 and 6 open an
 * infraction or sign when its database file exists, otherwise offering a download dialog. Action 3
 * and the default show detail dialogs, 4 opens a correction screen, and 5 opens a section of the
 * app from the home menu. Most cases turn position into a one-based id by adding one.
 */
package quiz.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.JalneRen.codesiya9ab2022.Main25Activity1;
import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux;
import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux_view;
import com.JalneRen.codesiya9ab2022.cours.Activity_Cours;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.Main25_Test;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivity;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivityEc;
import com.JalneRen.codesiya9ab2022.mokhalafat.Infraction_Activity;
import com.JalneRen.codesiya9ab2022.mokhalafat.ViewInfraction_Activity;
import com.JalneRen.codesiya9ab2022.review_tests25.View_Tashih_Activity;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;
import com.bumptech.glide.manager.DatabaseFiles;
import com.google.android.gms.internal.ads.SignDetailDialog;
import com.google.android.gms.internal.ads.StringJoin;

import ads.AdManager;
import app.ui.InfractionClickListener;
import animation.ViewAnimation;
import dialogs.DialogHolder;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Holds whichever adapter created the listener. Each action casts it and its activity further,
     * so a mismatch throws ClassCastException.
     */
    public final RecyclerView.Adapter<?> holder;
    /**
     * This is the zero-based adapter position captured when the listener was created.
     */
    public final int position;
    public final int action;

    public ItemClickListener(RecyclerView.Adapter<?> holder, int position, int action) {
        this.action = action;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                MixedListAdapter adapter = (MixedListAdapter) holder;
                Quiz25_listActivity listActivity = (Quiz25_listActivity) adapter.activity;
                Context context = listActivity.context;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.image_click);
                v.startAnimation(animation);
                DatabaseFiles files = listActivity.fileStore;
                int type = 1;
                // The file prefix for this row is computed with type 1, and the same type is
                // passed on to the adapter.
                String file = files.filePrefix(position, type);
                adapter.onItemClick(position, type, v, file);
                return;
            }
            case 1: {
                QuizListEcAdapter adapter = (QuizListEcAdapter) holder;
                Quiz25_listActivityEc listActivity = adapter.activity;
                Context context = listActivity.context;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.image_click);
                v.startAnimation(animation);
                DatabaseFiles files = listActivity.fileStore;
                // Unlike action 0, the prefix type comes from the activity's fixedColumns field,
                // while openQuiz still receives 1.
                int fileType = listActivity.fixedColumns;
                String file = files.filePrefix(position, fileType);
                int type = 1;
                adapter.openQuiz(position, type, v, file);
                return;
            }
            case 2: {
                MixedListAdapter listAdapter = (MixedListAdapter) holder;
                Infraction_Activity infractionActivity = (Infraction_Activity) listAdapter.activity;
                Context activityContext = infractionActivity.context;
                Animation fadeAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.image_click);
                v.startAnimation(fadeAnimation);
                // Infraction ids are one-based, so position 0 opens infraction 1.
                int infractionIndex = position + 1;
                Resources resources = infractionActivity.getResources();
                String dbFilePath = resources.getString(R.string.InfrDatab);
                // The resource name is written to the activity's databaseName and then read back
                // for the existence check.
                infractionActivity.databaseName = dbFilePath;
                DatabaseFiles files = infractionActivity.fileStore;
                dbFilePath = infractionActivity.databaseName;
                // databaseFile resolves the name to a File, and only its existence decides between
                // the viewer and the download prompt.
                boolean dbExists = files.databaseFile(dbFilePath).exists();
                if (dbExists) {
                    Bundle bundle = new Bundle();
                    // The viewer receives the one-based id. For example, row 4 opens infraction 5.
                    bundle.putInt("ID_infraction", infractionIndex);
                    Intent intent = new Intent(infractionActivity.context, ViewInfraction_Activity.class);
                    intent.putExtras(bundle);
                    infractionActivity.startActivity(intent);
                } else {
                    // Ask whether to download the missing database
                    try {
                        new Dialog(infractionActivity);
                        LayoutInflater inflater = infractionActivity.getLayoutInflater();
                        View layout = inflater.inflate(R.layout.dialog_askdow, null);
                        Button btnDialogDownloadYes = layout.findViewById(R.id.btndialogdow_yes);
                        Button btnDialogDownloadNo = layout.findViewById(R.id.btndialogdow_non);
                        TextView txtDialogDownload = layout.findViewById(R.id.txt_dialog_dow);
                        Context context = infractionActivity.context;
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        // Because the dialog is not cancelable, back presses and outside touches
                        // do not close it, only its buttons' listeners.
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setView(layout);
                        AlertDialog askDownloadDialog = dialogBuilder.create();
                        String msg = "هذا المحتوى غير متوفر لديك" +
                                " . اضغط على تحميل لتنزيل الملف";
                        txtDialogDownload.setText(msg);
                        // The yes button gets the one-based infraction id, while the no button's
                        // listener is built with different arguments.
                        InfractionClickListener yesListener = new InfractionClickListener(infractionActivity, askDownloadDialog, infractionIndex);
                        btnDialogDownloadYes.setOnClickListener(yesListener);
                        InfractionClickListener noListener = new InfractionClickListener(infractionActivity, askDownloadDialog, 1, (byte) 0);
                        btnDialogDownloadNo.setOnClickListener(noListener);
                        askDownloadDialog.show();
                    } catch (Exception e) {
                        // Layout or dialog errors are printed, and the tap then has no further
                        // effect.
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 3: {
                MixedListAdapter adapter = (MixedListAdapter) holder;
                int infractionId = position;
                ViewInfraction_Activity infractionView = (ViewInfraction_Activity) adapter.activity;
                Context context = infractionView.context;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.image_click);
                v.startAnimation(animation);
                // The id given to DialogHolder is position plus one.
                infractionId++;
                try {
                    DialogHolder dlg = new DialogHolder(infractionView, infractionId);
                    dlg.prepare();
                    Dialog dialog = (AlertDialog) dlg.dialog;
                    // A dialog built by prepare is reused. If prepare leaves it null, prepare runs
                    // once more, and the dialog shown from dlg.builder is stored back in
                    // dlg.dialog.
                    if (dialog != null) {
                        dialog.show();
                        return;
                    }
                    dlg.prepare();
                    Object builder = dlg.builder;
                    dialog = ((AlertDialog.Builder) builder).show();
                    dlg.dialog = dialog;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 4: {
                MixedListAdapter adapter = (MixedListAdapter) holder;
                tashih_Activity corrections = (tashih_Activity) adapter.activity;

                Context context = corrections.activity;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.image_click);
                v.startAnimation(animation);
                Intent intent = new Intent(corrections, View_Tashih_Activity.class);
                Bundle bundle = new Bundle();
                // The extras carry the quiz type and id, the one-based question id, the question
                // order and the answer codes. For example, row 0 gives id_quetion 1.
                bundle.putInt("type", corrections.quizType);
                bundle.putInt("ID_quiz", corrections.quizId);
                int questionId = position + 1;
                bundle.putInt("id_quetion", questionId);
                bundle.putIntArray("MatRandon", corrections.questionOrder);
                bundle.putStringArray("_GetREpListv", corrections.answerCodes);
                intent.putExtras(bundle);
                corrections.startActivity(intent);
                return;
            }
            default:
                // Actions 5 and 6 are handled here, and any other value, including a negative one,
                // reaches the sign detail branch.
                switch (action) {
                    case 5: {
                        MixedListAdapter adapter = (MixedListAdapter) holder;
                        Intent intent = null;
                        Main25Activity1 home = (Main25Activity1) adapter.activity;
                        // No animation is played in this case, and the intents are built from the
                        // home screen's host activity.
                        Context context = home.hostActivity;
                        // Other positions fall back to the quiz list
                        intent = new Intent(context, Quiz25_listActivity.class);
                        // Rows 0 to 5 open the quiz list, the test, the second quiz list, signs,
                        // infractions and courses screens, in that order.
                        switch (position) {
                            case 0: {
                                context = home.hostActivity;
                                Class<?> cls = Quiz25_listActivity.class;
                                intent = new Intent(context, cls);
                                break;
                            }
                            case 1: {
                                context = home.hostActivity;
                                Class<?> cls = Main25_Test.class;
                                intent = new Intent(context, cls);
                                break;
                            }
                            case 2: {
                                context = home.hostActivity;
                                Class<?> cls = Quiz25_listActivityEc.class;
                                intent = new Intent(context, cls);
                                break;
                            }
                            case 3: {
                                context = home.hostActivity;
                                Class<?> cls = Activity_panneaux.class;
                                intent = new Intent(context, cls);
                                break;
                            }
                            case 4: {
                                context = home.hostActivity;
                                Class<?> cls = Infraction_Activity.class;
                                intent = new Intent(context, cls);
                                break;
                            }
                            case 5: {
                                context = home.hostActivity;
                                Class<?> cls = Activity_Cours.class;
                                intent = new Intent(context, cls);
                                break;
                            }
                        }
                        home.startActivity(intent);
                        return;
                    }
                    case 6: {
                        MixedListAdapter adapter = (MixedListAdapter) holder;
                        Activity_panneaux panneaux = (Activity_panneaux) adapter.activity;
                        Context contextPn = panneaux.context;
                        Animation animPn = AnimationUtils.loadAnimation(contextPn, R.anim.image_click);
                        v.startAnimation(animPn);
                        // Signs are one-based, so row 2 looks for the file name built from 3,
                        // "Sign" and ".db".
                        int id = position + 1;
                        String ext = ".db";
                        String fileName = "Sign";
                        String fullName = StringJoin.withNumber(id, fileName, ext);
                        DatabaseFiles requestHelper = panneaux.fileStore;
                        boolean fileExists = requestHelper.databaseFile(fullName).exists();
                        if (fileExists) {
                            Bundle bundle = new Bundle();
                            int idExtra = id;
                            bundle.putInt("IDSigns", idExtra);
                            Intent viewIntent = new Intent(panneaux, Activity_panneaux_view.class);
                            viewIntent.putExtras(bundle);
                            panneaux.startActivity(viewIntent);
                        } else {
                            // With no network available, the tap does nothing.
                            boolean isConnected = panneaux.isNetworkAvailable(v.getContext());
                            if (isConnected) {
                                // While loading is true, the tapped view only plays a
                                // ViewAnimation and no new prompt opens.
                                boolean loading = panneaux.loading;
                                if (!loading) {
                                    try {
                                        new Dialog(panneaux);
                                        View layoutView = panneaux.getLayoutInflater().inflate(R.layout.dialog_askdow, null);
                                        Button btnYes = layoutView.findViewById(R.id.btndialogdow_yes);
                                        Button btnNo = layoutView.findViewById(R.id.btndialogdow_non);
                                        TextView txtView = layoutView.findViewById(R.id.txt_dialog_dow);
                                        Context buildContext = panneaux.context;
                                        AlertDialog.Builder builder = new AlertDialog.Builder(buildContext);
                                        builder.setCancelable(false);
                                        builder.setView(layoutView);
                                        AlertDialog dialogDow = builder.create();
                                        String dialogText = "هذا المحتوى غير متوفر لديك" +
                                                " . اضغط على تحميل لتنزيل الملف";
                                        txtView.setText(dialogText);
                                        // The yes listener gets the sign id and action 4, and the
                                        // no button only dismisses the dialog.
                                        DispatchClickListener dialogListenerYes = new DispatchClickListener(panneaux, dialogDow, id, 4);
                                        btnYes.setOnClickListener(dialogListenerYes);
                                        DismissClickListener dialogListenerNo = new DismissClickListener(dialogDow, 0);
                                        btnNo.setOnClickListener(dialogListenerNo);
                                        dialogDow.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        ViewAnimation.of(v).start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        return;
                    }
                    default: {
                        MixedListAdapter adapter = (MixedListAdapter) holder;
                        Activity_panneaux_view signView = (Activity_panneaux_view) adapter.activity;
                        Context contextSv = signView.activity;
                        Animation animSv = AnimationUtils.loadAnimation(contextSv, R.anim.image_click);
                        v.startAnimation(animSv);
                        int menuId = position + 1;
                        // The counter rises before the dialog is built, so a tap whose dialog
                        // fails still counts toward the ad.
                        signView.clickCount = signView.clickCount + 1;
                        AdManager adsHelper = signView.adsHelper;
                        // An interstitial is requested on every tap, so one can be ready when the
                        // counter reaches four.
                        adsHelper.loadInterstitialIfNotReady();
                        try {
                            int sign = signView.categoryId;
                            // The dialog gets the activity's category id and the one-based menu
                            // id. A built dialog is shown. Otherwise build runs again, and the
                            // builder's result is shown and stored.
                            SignDetailDialog signDialog = new SignDetailDialog(signView, sign, menuId);
                            signDialog.build();
                            AlertDialog dialog = signDialog.dialog;
                            if (dialog != null) {
                                dialog.show();
                            } else {
                                signDialog.build();
                                AlertDialog.Builder builder = signDialog.builder;
                                dialog = builder.show();
                                signDialog.dialog = dialog;
                            }
                        } catch (Exception e) {
                            // Any error is shown as a message through the activity's preference
                            // host instead of being printed.
                            Activity_panneaux_view viewActivity = signView.activity;
                            String errorMsg = e.getMessage();
                            signView.preferenceHost.showMessage(viewActivity, errorMsg);
                        }
                        // Every fourth click shows an ad
                        int clicks = signView.clickCount;
                        // The counter resets to 1, not 0. From 1, three taps bring it back to 4,
                        // so after the first ad an ad shows on every third tap.
                        if (clicks == 4) {
                            clicks = 1;
                            signView.clickCount = clicks;
                            adsHelper.showInterstitial();
                        }
                    }
                }
        }
    }
}
