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

/**
 * Click handler for list items; action selects which adapter and activity types holder and the
 * owning activity are cast to, and position is the zero-based row.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final RecyclerView.Adapter<?> holder;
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
                int i = position;
                Quiz25_listActivity a = (Quiz25_listActivity) adapter.activity;
                Context context = a.context;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.image_click);
                v.startAnimation(animation);
                DatabaseFiles glideRequestHelper = a.glideManager;
                int type = 1;
                // Quiz files are resolved with type 1 for this list.
                String file = glideRequestHelper.filePrefix(i, type);
                adapter.onItemClick(i, type, v, file);
                return;
            }
            case 1: {
                QuizListEcAdapter adapter2 = (QuizListEcAdapter) holder;
                int i2 = position;
                Quiz25_listActivityEc a2 = adapter2.activity;
                Context context2 = a2.context;
                Animation animation2 = AnimationUtils.loadAnimation(context2, R.anim.image_click);
                v.startAnimation(animation2);
                DatabaseFiles glideRequestHelper2 = a2.glideManager;
                int type2 = a2.fixedColumns;
                // This list resolves the file with the activity's fixedColumns as the type, but
                // still opens the quiz with type 1.
                String file2 = glideRequestHelper2.filePrefix(i2, type2);
                int type3 = 1;
                adapter2.openQuiz(i2, type3, v, file2);
                return;
            }
            case 2: {
                MixedListAdapter listAdapter = (MixedListAdapter) holder;
                Infraction_Activity infractionActivity = (Infraction_Activity) listAdapter.activity;
                Context activityContext = infractionActivity.context;
                Animation fadeAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.image_click);
                v.startAnimation(fadeAnimation);
                // Infraction ids are one-based, so row 0 opens infraction 1.
                int infractionIndex = position + 1;
                Resources resources = infractionActivity.getResources();
                // The path is stored on the activity first and then read back from there before
                // the existence check.
                String dbFilePath = resources.getString(R.string.InfrDatab);
                infractionActivity.message = dbFilePath;
                DatabaseFiles requestHelper3 = infractionActivity.glideManager;
                dbFilePath = infractionActivity.message;
                boolean dbExists3 = requestHelper3.databaseFile(dbFilePath).exists();
                if (dbExists3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ID_infraction", infractionIndex);
                    Intent intent = new Intent(infractionActivity.context, ViewInfraction_Activity.class);
                    intent.putExtras(bundle);
                    infractionActivity.startActivity(intent);
                } else {
                    // Ask whether to download the missing database
                    try {
                        // This Dialog is constructed and never used; the shown dialog comes from
                        // the builder below.
                        new Dialog(infractionActivity);
                        LayoutInflater inflater2 = infractionActivity.getLayoutInflater();
                        int layout1 = R.layout.dialog_askdow;
                        View layout = inflater2.inflate(layout1, null);
                        int btn_id1 = R.id.btndialogdow_yes;
                        Button btnDialogDownloadYes = (Button) layout.findViewById(btn_id1);
                        int btn_id2 = R.id.btndialogdow_non;
                        Button btnDialogDownloadNo = (Button) layout.findViewById(btn_id2);
                        int id3 = R.id.txt_dialog_dow;
                        TextView txtDialogDownload = (TextView) layout.findViewById(id3);
                        Context context3 = infractionActivity.context;
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context3);
                        // Not cancelable, so only the yes or no buttons close it.
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setView(layout);
                        AlertDialog askDownloadDialog = dialogBuilder.create();
                        String msg = "هذا المحتوى غير متوفر لديك" +
                                " . اضغط على تحميل لتنزيل الملف";
                        txtDialogDownload.setText(msg);
                        InfractionClickListener l;
                        l = new InfractionClickListener(infractionActivity, askDownloadDialog, infractionIndex);
                        btnDialogDownloadYes.setOnClickListener(l);
                        InfractionClickListener l2;
                        l2 = new InfractionClickListener(infractionActivity, askDownloadDialog, 1, (byte) 0);
                        btnDialogDownloadNo.setOnClickListener(l2);
                        askDownloadDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 3: {
                MixedListAdapter adapter3 = (MixedListAdapter) holder;
                int i3 = position;
                ViewInfraction_Activity a3 = (ViewInfraction_Activity) adapter3.activity;
                Context context3 = a3.context;
                Animation animation3 = AnimationUtils.loadAnimation(context3, R.anim.image_click);
                v.startAnimation(animation3);
                i3++;
                try {
                    DialogHolder dlg = new DialogHolder(a3, i3);
                    // prepare may leave dialog null; the builder is then shown directly and cached
                    // so later clicks reuse it.
                    dlg.prepare();
                    Dialog b = (AlertDialog) dlg.dialog;
                    if (b != null) {
                        b.show();
                        return;
                    }
                    dlg.prepare();
                    Object builder3 = dlg.builder;
                    b = ((AlertDialog.Builder) builder3).show();
                    dlg.dialog = b;
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                return;
            }
            case 4: {
                MixedListAdapter adapter4 = (MixedListAdapter) holder;
                int i4 = position;
                tashih_Activity a4 = (tashih_Activity) adapter4.activity;

                Context context4 = a4.activity;
                Animation animation4 = AnimationUtils.loadAnimation(context4, R.anim.image_click);
                v.startAnimation(animation4);
                Context context5 = a4;
                Intent intent2 = new Intent(context5, View_Tashih_Activity.class);
                Bundle bundle4 = new Bundle();
                int n = a4.quizType;
                bundle4.putInt("type", n);
                n = a4.quizId;
                bundle4.putInt("ID_quiz", n);
                // Question ids passed on are one-based.
                int n2 = i4 + 1;
                bundle4.putInt("id_quetion", n2);
                int[] matRand = a4.questionOrder;
                bundle4.putIntArray("MatRandon", matRand);
                String[] arrayStorage = a4.answerCodes;
                bundle4.putStringArray("_GetREpListv", arrayStorage);
                intent2.putExtras(bundle4);
                a4.startActivity(intent2);
                return;
            }
            default:
                switch (action) {
                    case 5: {
                        MixedListAdapter listAdapter3 = (MixedListAdapter) holder;
                        int i10 = position;
                        Intent intent5 = null;
                        Main25Activity1 MainActrel = (Main25Activity1) listAdapter3.activity;
                        Context contextR1 = MainActrel.hostActivity;
                        // Other positions fall back to the quiz list
                        intent5 = new Intent(contextR1, Quiz25_listActivity.class);
                        switch (i10) {
                            case 0: {
                                contextR1 = MainActrel.hostActivity;
                                Class<?> cls = Quiz25_listActivity.class;
                                intent5 = new Intent(contextR1, cls);
                                break;
                            }
                            case 1: {
                                contextR1 = MainActrel.hostActivity;
                                Class<?> cls3 = Main25_Test.class;
                                intent5 = new Intent(contextR1, cls3);
                                break;
                            }
                            case 2: {
                                contextR1 = MainActrel.hostActivity;
                                Class<?> cls5 = Quiz25_listActivityEc.class;
                                intent5 = new Intent(contextR1, cls5);
                                break;
                            }
                            case 3: {
                                contextR1 = MainActrel.hostActivity;
                                Class<?> cls7 = Activity_panneaux.class;
                                intent5 = new Intent(contextR1, cls7);
                                break;
                            }
                            case 4: {
                                contextR1 = MainActrel.hostActivity;
                                Class<?> cls9 = Infraction_Activity.class;
                                intent5 = new Intent(contextR1, cls9);
                                break;
                            }
                            case 5: {
                                contextR1 = MainActrel.hostActivity;
                                Class<?> cls11 = Activity_Cours.class;
                                intent5 = new Intent(contextR1, cls11);
                                break;
                            }
                        }
                        MainActrel.startActivity(intent5);
                        return;
                    }
                    case 6: {
                        MixedListAdapter listAdapter4 = (MixedListAdapter) holder;
                        int pos2 = position;
                        Activity_panneaux panneaux = (Activity_panneaux) listAdapter4.activity;
                        Context contextPn = panneaux.context;
                        Animation animPn = AnimationUtils.loadAnimation(contextPn, R.anim.image_click);
                        v.startAnimation(animPn);
                        int id = pos2 + 1;
                        String ext = ".db";
                        String fileName = "Sign";
                        // Builds the sign database file name from the one-based id with the "Sign"
                        // prefix and ".db" suffix.
                        String fullName = StringJoin.withNumber(id, fileName, ext);
                        DatabaseFiles requestHelper = panneaux.requestManager;
                        boolean fileExists = requestHelper.databaseFile(fullName).exists();
                        if (fileExists) {
                            Bundle bundle4 = new Bundle();
                            int idExtra = id;
                            bundle4.putInt("IDSigns", idExtra);
                            Intent viewIntent = new Intent(panneaux, Activity_panneaux_view.class);
                            viewIntent.putExtras(bundle4);
                            panneaux.startActivity(viewIntent);
                        } else {
                            // With no network nothing happens and no message is shown.
                            boolean isConnected = panneaux.isNetworkAvailable(v.getContext());
                            if (isConnected) {
                                // While a download is running, a loading indicator is shown
                                // instead of offering a second download.
                                boolean loading = panneaux.loading;
                                if (!loading) {
                                    try {
                                        new Dialog(panneaux);
                                        int layoutRes = R.layout.dialog_askdow;
                                        View layoutView = panneaux.getLayoutInflater().inflate(layoutRes, null);
                                        int yesBtnId = R.id.btndialogdow_yes;
                                        Button btnYes = (Button) layoutView.findViewById(yesBtnId);
                                        int noBtnId = R.id.btndialogdow_non;
                                        Button btnNo = (Button) layoutView.findViewById(noBtnId);
                                        int textId = R.id.txt_dialog_dow;
                                        TextView txtView = (TextView) layoutView.findViewById(textId);
                                        Context buildContext = panneaux.context;
                                        AlertDialog.Builder builder = new AlertDialog.Builder(buildContext);
                                        builder.setCancelable(false);
                                        builder.setView(layoutView);
                                        AlertDialog dialogDow = builder.create();
                                        String dialogText = "هذا المحتوى غير متوفر لديك" +
                                                " . اضغط على تحميل لتنزيل الملف";
                                        txtView.setText(dialogText);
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
                                        ViewAnimation.of(v).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        return;
                    }
                    default: {
                        MixedListAdapter adapterDef = (MixedListAdapter) holder;
                        int posDef = position;
                        Activity_panneaux_view signView = (Activity_panneaux_view) adapterDef.activity;
                        Context contextSv = signView.activity;
                        Animation animSv = AnimationUtils.loadAnimation(contextSv, R.anim.image_click);
                        v.startAnimation(animSv);
                        int menuId = posDef + 1;
                        // The counter is raised before the dialog is built, so it advances even
                        // when building the dialog fails.
                        signView.unusedCount = signView.unusedCount + 1;
                        AdManager adsHelper = signView.adsHelper;
                        // An ad is loaded on every click so it is ready when the counter triggers
                        // showing it.
                        adsHelper.loadAd();
                        try {
                            int sign = signView.ide;
                            SignDetailDialog signDialog = new SignDetailDialog(signView, sign, menuId);
                            signDialog.build();
                            AlertDialog dlgAd = (AlertDialog) signDialog.dialog;
                            if (dlgAd != null) {
                                dlgAd.show();
                            } else {
                                // Same fallback as the infraction detail dialog: show the builder
                                // and cache the result when no dialog exists yet.
                                signDialog.build();
                                AlertDialog.Builder adBuilder = (AlertDialog.Builder) signDialog.builder;
                                dlgAd = adBuilder.show();
                                signDialog.dialog = dlgAd;
                            }
                        } catch (Exception e) {
                            Activity_panneaux_view buildContext2 = signView.activity;
                            String errorMsg = e.getMessage();
                            signView.preferenceHost.showMessage(buildContext2, errorMsg);
                        }
                        // Every fourth click shows an ad
                        int unused = signView.unusedCount;
                        // The counter restarts at 1, not 0, so after the first ad one is shown
                        // every third click.
                        if (unused == 4) {
                            unused = 1;
                            signView.unusedCount = unused;
                            adsHelper.showAd();
                        }
                    }
                }
        }
    }
}
