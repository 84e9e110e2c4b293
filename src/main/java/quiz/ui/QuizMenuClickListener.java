/*
 * Handles popup-menu choices for one list row, choosing the adapter and activity types by kind.
 * Kinds 0 and 1 turn the position into a one-based series number and get a file prefix from the
 * activity's fileStore. They send menu0 to menu4 to an ad dialog, opening the quiz, deleting the
 * series, or an info dialog that shows the app version name. Any other kind serves the course
 * screen, where only menu0 acts: it clears and downloads the course file again unless a load is
 * already running. Each branch returns false.
 */
package quiz.ui;

import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.cours.Activity_Cours;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivity;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivityEc;
import dialogs.DialogAdHolder;
import animation.ViewAnimation;

public final class QuizMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * 0 for Quiz25_listActivity rows, 1 for the Ec list, any other value for Activity_Cours; the
     * adapter has to match the kind or its cast fails.
     */
    public final int kind;
    public final RecyclerView.Adapter<?> adapter;
    /**
     * Row index as given by the caller; the quiz kinds add 1 to it, and the course kind uses it
     * unchanged.
     */
    public final int position;
    public final View anchor;

    public QuizMenuClickListener(RecyclerView.Adapter<?> adapter, int position, View anchor, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.anchor = anchor;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                MixedListAdapter mixedListAdapter = (MixedListAdapter) this.adapter;
                mixedListAdapter.getClass();
                int itemId = menuItem.getItemId();
                // Position 0 becomes series 1; this number is used for the file prefix, the ad
                // holder and the dialog helper.
                int seriesNumber = this.position + 1;
                Quiz25_listActivity activity = (Quiz25_listActivity) mixedListAdapter.activity;
                // Kind 0 always passes 1 as the second argument, while kind 1 passes the
                // activity's fixedColumns.
                String filePrefix = activity.fileStore.filePrefix(seriesNumber, 1);
                if (itemId == R.id.menu0) {
                    DialogAdHolder adHolder = new DialogAdHolder(activity.context, seriesNumber);
                    try {
                        adHolder.load();
                        adHolder.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else if (itemId == R.id.menu1) {
                    mixedListAdapter.onItemClick(seriesNumber, 2, anchor, filePrefix);
                } else if (itemId == R.id.menu2) {
                    // menu2 and menu3 differ only in the boolean they pass to deleteSeries.
                    mixedListAdapter.deleteSeries(seriesNumber, true, anchor, filePrefix);
                } else if (itemId == R.id.menu3) {
                    mixedListAdapter.deleteSeries(seriesNumber, false, anchor, filePrefix);
                } else if (itemId == R.id.menu4) {
                    Quiz25_listActivity dialogActivity = activity.context;
                    String versionName;
                    try {
                        versionName = dialogActivity.getPackageManager().getPackageInfo(activity.context.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException nnfe) {
                        nnfe.printStackTrace();
                        // If the package lookup fails, the dialog is built with an empty version
                        // name and the menu action still goes ahead.
                        versionName = "";
                    }
                    QuizDialogHelper quizDialogHelper = new QuizDialogHelper(dialogActivity, seriesNumber, 1, versionName, activity.adHelper);
                    // buildDialog runs before dialog is checked; if dialog is still null, the
                    // builder is rebuilt and the dialog returned by its show() is kept.
                    quizDialogHelper.buildDialog();
                    if (quizDialogHelper.dialog != null) {
                        quizDialogHelper.dialog.show();
                    } else {
                        quizDialogHelper.buildDialog();
                        quizDialogHelper.dialog = quizDialogHelper.dialogBuilder.show();
                    }
                }
                // Returning false reports the menu click as not handled by this listener.
                return false;
            case 1:
                QuizListEcAdapter ecAdapter = (QuizListEcAdapter) this.adapter;
                ecAdapter.getClass();
                int ecItemId = menuItem.getItemId();
                int ecSeriesNumber = position + 1;
                Quiz25_listActivityEc ecActivity = ecAdapter.activity;
                String ecFilePrefix = ecActivity.fileStore.filePrefix(ecSeriesNumber, ecActivity.fixedColumns);
                if (ecItemId == R.id.menu0) {
                    DialogAdHolder ecAdHolder = new DialogAdHolder(ecActivity.context, ecSeriesNumber);
                    try {
                        ecAdHolder.load();
                        ecAdHolder.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else if (ecItemId == R.id.menu1) {
                    ecAdapter.openQuiz(ecSeriesNumber, 2, anchor, ecFilePrefix);
                } else if (ecItemId == R.id.menu2) {
                    // In the Ec list, menu2 and menu3 make exactly the same deleteSeries call.
                    ecAdapter.deleteSeries(anchor, ecSeriesNumber, ecFilePrefix);
                } else if (ecItemId == R.id.menu3) {
                    ecAdapter.deleteSeries(anchor, ecSeriesNumber, ecFilePrefix);
                } else if (ecItemId == R.id.menu4) {
                    Quiz25_listActivityEc ecDialogActivity = ecActivity.context;
                    String ecVersionName;
                    try {
                        ecVersionName = ecDialogActivity.getPackageManager().getPackageInfo(ecActivity.context.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException nnfe) {
                        nnfe.printStackTrace();
                        ecVersionName = "";
                    }
                    QuizDialogHelper ecDialogHelper = new QuizDialogHelper(ecDialogActivity, ecSeriesNumber, ecActivity.fixedColumns, ecVersionName, ecActivity.adHelper);
                    ecDialogHelper.buildDialog();
                    if (ecDialogHelper.dialog != null) {
                        ecDialogHelper.dialog.show();
                    } else {
                        ecDialogHelper.buildDialog();
                        ecDialogHelper.dialog = ecDialogHelper.dialogBuilder.show();
                    }
                }
                return false;
            default:
                MixedListAdapter mlAdapter = (MixedListAdapter) this.adapter;
                mlAdapter.getClass();
                if (menuItem.getItemId() == R.id.menu0) {
                    Activity_Cours coursActivity = (Activity_Cours) mlAdapter.activity;
                    // Unless a download is running, any existing course file for this position is
                    // removed first, so the download starts from an empty target.
                    if (!coursActivity.loading && coursActivity.fileStore.databaseFile("cours" + position + ".db").exists()) {
                        coursActivity.fileStore.deleteDatabase("cours" + position + ".db");
                    }
                    // While the activity is still loading, no second download is started; the
                    // tile shakes instead.
                    if (!coursActivity.loading) {
                        coursActivity.downloadCourse(position);
                    } else {
                        try {
                            ViewAnimation.of(anchor).start();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
                return false;
        }
    }
}
