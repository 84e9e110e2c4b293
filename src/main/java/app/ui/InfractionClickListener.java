/*
 * Handles a click on a button of a dialog shown by Infraction_Activity, and mode decides the
 * action. Mode 0 looks for a connected network, reads the download URL and size from the
 * activity's preferences, and starts a FileDownloadTask, or shows the back dialog when no URL is
 * stored. Mode 1 only dismisses the dialog. Mode 2 and every other value show an AlertHelper and
 * run a DatabaseSyncer sync before dismissing. Each mode first plays the click animation on the
 * tapped view.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.mokhalafat.Infraction_Activity;

import alerts.AlertHelper;
import sync.DatabaseSyncer;

public final class InfractionClickListener implements View.OnClickListener {
    public final Infraction_Activity activity;
    public final AlertDialog dialog;
    public final int mode;

    /**
     * id is ignored here: this constructor always sets mode 0.
     */
    public InfractionClickListener(Infraction_Activity activity, AlertDialog dialog, int id) {
        this.mode = 0;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Only this constructor takes the mode from id; the byte parameter just keeps the two
     * constructor signatures apart.
     */
    public InfractionClickListener(Infraction_Activity activity, AlertDialog dialog, int id, byte ignored) {
        this.mode = id;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                Infraction_Activity act = activity;
                view.startAnimation(AnimationUtils.loadAnimation(act.context, R.anim.image_click));
                dialog.dismiss();
                // The dialog has already been dismissed, so when no network reports connected the
                // click ends with nothing started.
                if (act.context != null) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) act.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
                    for (NetworkInfo network : networks) {
                        if (network.isConnected()) {
                            // Long.valueOf throws NumberFormatException on non-numeric text, which
                            // is not caught here. A missing key gives 0, and a size of 0 makes the
                            // task's percentage division throw.
                            Long downloadSize = Long.valueOf(act.prefs.getString("size_Infr", "0"));
                            String url = act.prefs.getString("url_Infr", "0");


                            // "0" is the default when url_Infr is absent, so it is treated as no
                            // URL stored.
                            if (url.equals("0")) {
                                try {
                                    act.showBackDialog();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                            // The return right after starting means at most one download begins,
                            // however many networks report connected.
                            new FileDownloadTask(act, act.context, act.databaseName, downloadSize).execute(new String[]{url});
                            return;
                        }
                    }
                }
                break;
            case 1:
                view.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.image_click));
                dialog.dismiss();
                break;
            case 2:
                act = activity;
                view.startAnimation(AnimationUtils.loadAnimation(act.context, R.anim.image_click));
                try {
                    new AlertHelper(act.context, 13).show();
                    DatabaseSyncer databaseSyncer = new DatabaseSyncer();
                    databaseSyncer.sync(act.context, act.prefs, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                break;
            // Identical to case 2, so any mode other than 0 and 1 runs the sync.
            default:
                act = activity;
                view.startAnimation(AnimationUtils.loadAnimation(act.context, R.anim.image_click));
                try {
                    new AlertHelper(act.context, 13).show();
                    DatabaseSyncer databaseSyncer = new DatabaseSyncer();
                    databaseSyncer.sync(act.context, act.prefs, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                break;
        }

    }
}
