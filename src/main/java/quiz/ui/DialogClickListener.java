/*
 * Handles the button presses of several dialogs, choosing what to do from the action code given at
 * construction and casting the shared target to the type that code expects. Action 0 comes from
 * the QuizDialogHelper send button. It closes that dialog, opens a WhatsApp chat with a stored
 * phone number and the help text, and then shows an interstitial ad. Actions 1 and 2 close a
 * dialog owned by their target, and action 2 also shows an ad. Any other code shows the holder's
 * ad before dismissing its dialog. A target of the wrong type for its code fails with
 * ClassCastException when clicked.
 */
package quiz.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import dialogs.DialogAdHolder;
import ads.AdManager;
import prefs.OurPageDialog;
import dialogs.DialogOwner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Its class depends on action, because each case casts it differently, so target and action
     * must be paired correctly when the listener is built.
     */
    public final Object target;
    public final int action;

    public DialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                QuizDialogHelper helper = (QuizDialogHelper) target;
                // The helper's dialog is null until buildDialog has run, so the check prevents a
                // NullPointerException.
                if (helper.dialog != null) {
                    helper.dialog.dismiss();
                }
                SharedPreferences sp = helper.fileHelper.prefsJson;
                // The phone number is read from the file helper's JSON preferences, not from
                // helper.prefs.
                String phone = sp.getString("numberphone", "+000000000000");
                Context context = helper.activity;
                PackageManager packageManager = context.getPackageManager();
                Intent waIntent = new Intent(Intent.ACTION_VIEW);
                try {
                    // URLEncoder turns spaces into '+' and the line break into %0A. A null
                    // shareText would be sent as the literal text "null".
                    String url = "https://api.whatsapp.com/send?phone=" + phone + "&text=" + URLEncoder.encode(" التطبيق :  \n" + helper.shareText, "UTF-8");
                    waIntent.setPackage("com.whatsapp");
                    waIntent.setData(Uri.parse(url));
                    // startActivity throws ActivityNotFoundException when no app with the package
                    // set above handles the link, and that sends control to the fallback.
                    context.startActivity(waIntent);
                } catch (Exception e) {
                    // Fall back to WhatsApp Business
                    try {
                        String businessUrl = "https://api.whatsapp.com/send?phone=" + phone + "&text=" + URLEncoder.encode("في التطبيق :  \n" + helper.shareText, "UTF-8");
                        waIntent.setPackage("com.whatsapp.w4b");
                        waIntent.setData(Uri.parse(businessUrl));
                        context.startActivity(waIntent);
                    } catch (Exception businessError) {
                        // Neither WhatsApp app can take the link: the failure is reported in a toast.
                        businessError.printStackTrace();
                        final Handler handler = new Handler(Looper.getMainLooper());
                        // Posting to the main looper shows the toast from the UI thread. The
                        // runnable is given the first exception, not the second.
                        handler.post(new androidx.activity.WhatsAppErrorToast(helper, 1, e));
                    }
                }
                // This is reached after a success or after both failures, so every send press is
                // followed by an ad.
                helper.tracker.showInterstitial();
                return;
            }
            case 1: {
                DialogOwner owner = (DialogOwner) target;
                owner.dialog.dismiss();
                return;
            }
            case 2: {
                OurPageDialog page = (OurPageDialog) target;
                // The dialog is read from a static field, not from the page instance.
                Dialog ourPageDialog = OurPageDialog.dialog;
                if (ourPageDialog != null) {
                    ourPageDialog.dismiss();
                }
                // The ad is shown once; a failure is only printed.
                try {
                    ((AdManager) page.adManager).showInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                // The ad is requested before the dialog is dismissed. When holder.dialog is null,
                // only the ad is shown.
                DialogAdHolder holder = (DialogAdHolder) target;
                ((AdManager) holder.adManager).showInterstitial();
                AlertDialog adDialog = (AlertDialog) holder.dialog;
                if (adDialog != null) {
                    adDialog.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
