/*
 * Starts a quiz database download when the confirm button of a download prompt is pressed. Action
 * 0 serves the MixedListAdapter of Quiz25_listActivity, and any other action serves the
 * QuizListEcAdapter of Quiz25_listActivityEc. Both play a click animation, close the prompt and
 * look for a connected network. They then read the download URL and size stored in the activity's
 * preferences under keys built from quizId. With a URL, a DownloadTask is run with the URL as its
 * single argument and a local name of filePrefix, quizId and ".db". Without one, an alert and the
 * activity's back dialog are shown instead.
 */
package quiz.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivity;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivityEc;
import com.bumptech.glide.manager.DatabaseFiles;

import alerts.AlertHelper;

public final class DownloadClickListener implements View.OnClickListener {

    /**
     * This is cast in onClick to MixedListAdapter for action 0 or to QuizListEcAdapter otherwise,
     * so it must match the action.
     */
    public final RecyclerView.Adapter<?> holder;
    public final AlertDialog dialog;
    public final int quizId;
    /**
     * This is the start of the local file name. For example, prefix "Q" with quizId 7 gives
     * "Q7.db".
     */
    public final String filePrefix;
    public final int action;

    public DownloadClickListener(RecyclerView.Adapter<?> holder, AlertDialog dialog,
                          int quizId, String filePrefix, int action) {
        this.action = action;
        this.holder = holder;
        this.dialog = dialog;
        this.quizId = quizId;
        this.filePrefix = filePrefix;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                MixedListAdapter adapter = (MixedListAdapter) holder;
                AlertDialog dialogRef = dialog;
                String quizPrefix = filePrefix;
                Quiz25_listActivity activity = (Quiz25_listActivity) adapter.activity;
                Context dialogCtx = activity.context;
                Animation animation = AnimationUtils.loadAnimation(dialogCtx, R.anim.image_click);
                v.startAnimation(animation);
                // Both dismiss and hide run before any network check, so the prompt closes even
                // when nothing else happens.
                dialogRef.dismiss();
                dialogRef.hide();
                Context ctx = activity.context;
                // With a null context, the click only closes the prompt.
                if (ctx != null) {
                    String conn = "connectivity";
                    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(conn);
                    // Each network is checked in turn. The first connected one leads to a single
                    // attempt and a return. If none is connected, the method ends with no message.
                    android.net.NetworkInfo[] netInfos = cm.getAllNetworkInfo();
                    boolean connected = false;
                    for (android.net.NetworkInfo netInfo : netInfos) {
                        connected = netInfo.isConnected();
                        if (connected) {
                            String downloadUrlKey = "url_Q_";
                            String urlKey = downloadUrlKey + quizId;
                            SharedPreferences prefs = activity.prefs;
                            // The key is "url_Q_" plus quizId, for example "url_Q_7". A missing
                            // entry yields the default "0", which is treated as having no URL.
                            String downloadUrl = prefs.getString(urlKey, "0");
                            String defaultValue = "0";
                            boolean noUrl = downloadUrl.equals(defaultValue);
                            if (noUrl) {
                                try {
                                    Context askCtx = activity.context;
                                    new AlertHelper(askCtx, 13).start();
                                    Quiz25_listActivity.showBackDialog(activity);
                                } catch (Exception e) {
                                    // Failures from the alert or the back dialog are printed and
                                    // swallowed.
                                    e.printStackTrace();
                                }
                            } else {
                                // The size key is "size_Q_" plus quizId. A missing entry gives 0,
                                // and a non-numeric value throws NumberFormatException out of
                                // onClick.
                                long fileSize = Long.valueOf(activity.prefs.getString("size_Q_" + quizId, "0"));
                                Context spaceCtx = activity.context;
                                // The database folder is ensured before free space is compared
                                // with the stored size.
                                com.bumptech.glide.SharedState.ensureDatabaseFolder(spaceCtx);
                                boolean enoughSpace = DatabaseFiles.hasFreeSpace(fileSize);
                                if (enoughSpace) {
                                    Quiz25_listActivity taskCtx = activity.context;
                                    String localName = filePrefix + quizId + ".db";
                                    DownloadTask task = new DownloadTask(adapter, taskCtx, localName, fileSize, quizId);
                                    String[] args = new String[]{downloadUrl};
                                    // The adapter and quizId are handed to the task together with
                                    // the size, so the task can relate the file to its row.
                                    task.execute(args);
                                } else {
                                    String msg = "لا توجد مساحة كافية قي هاتفك";
                                    Context toastCtx = activity.context;
                                    Toast.makeText(toastCtx, msg, Toast.LENGTH_LONG).show();
                                }
                            }
                            return;
                        }
                    }
                }
                return;
            }
            default: {
                // This follows the same flow as action 0 but uses the "url_QAu_" and "size_QAu_"
                // keys.
                QuizListEcAdapter adapter = (QuizListEcAdapter) holder;
                AlertDialog dialogRef = dialog;
                String prefix = filePrefix;
                Quiz25_listActivityEc activity = adapter.activity;
                Context dialogCtx = activity.context;
                Animation animation = AnimationUtils.loadAnimation(dialogCtx, R.anim.image_click);
                v.startAnimation(animation);
                dialogRef.dismiss();
                dialogRef.hide();
                Context ctx = activity.context;
                if (ctx != null) {
                    String conn = "connectivity";
                    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(conn);
                    android.net.NetworkInfo[] netInfos = cm.getAllNetworkInfo();
                    boolean connected = false;
                    for (android.net.NetworkInfo netInfo : netInfos) {
                        connected = netInfo.isConnected();
                        if (connected) {
                            String downloadUrlKey = "url_QAu_";
                            String urlKey = downloadUrlKey + quizId;
                            SharedPreferences prefs = activity.prefs;
                            String downloadUrl = prefs.getString(urlKey, "0");
                            String defaultValue = "0";
                            boolean noUrl = downloadUrl.equals(defaultValue);
                            if (noUrl) {
                                try {
                                    Context askCtx = activity.context;
                                    new AlertHelper(askCtx, 13).start();
                                    Quiz25_listActivityEc.showBackDialog(activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // No free-space check is made in this branch, so the task is
                                // started directly after the size is parsed.
                                long fileSize = Long.valueOf(activity.prefs.getString("size_QAu_" + quizId, "0"));
                                Quiz25_listActivityEc taskCtx = activity.context;
                                String localName = prefix + quizId + ".db";
                                DownloadTask task = new DownloadTask(adapter, taskCtx, localName, fileSize, quizId);
                                String[] args = new String[]{downloadUrl};
                                task.execute(args);
                            }
                            return;
                        }
                    }
                }
                return;
            }
        }
    }
}
