/*
 * Logs an error and shows a dialog offering to send it as a chat message to the phone number
 * stored in preferences. The last dialog built is kept in a field so release() can dismiss it
 * while it is still showing.
 */
package reporting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

/**
 * Version A's error message: shows the error and offers
 * to send it to the owner's WhatsApp number (prefs "numberphone").
 */
public class ErrorReporter {
    public final Context context;
    public final int kind;
    public AlertDialog dialog;

    public ErrorReporter(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * The ctx argument, not the stored context, supplies both the preferences and the dialog. The
     * log line is written before anything that can throw.
     */
    public final void report(Context ctx, String tag, String message) {
        Log.e("ErrorReporter", tag + " " + message);
        try {
            SharedPreferences prefs = ctx.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
            // The same text appears in the dialog and, URL-encoded, in the outgoing message. For
            // example, tag "quiz" and message "x" give "quiz : x".
            String text = tag + " : " + message;
            dialog = new AlertDialog.Builder(ctx)
                    .setTitle("طلب المساعدة (حدث خطأ غير متوقع)")
                    .setMessage(text)
                    .setPositiveButton("إرسال", (d, w) -> {
                        try {
                            // The number is read when the button is pressed, not when the dialog
                            // is built, and a missing key yields an empty number. If no app can
                            // handle the view intent, the exception is logged and nothing else
                            // happens.
                            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/"
                                    + prefs.getString("numberphone", "") + "?text=" + Uri.encode(text))));
                        } catch (Exception e) {
                            Log.e("ErrorReporter", "send: " + e);
                        }
                    })
                    .setNegativeButton("إلغاء", (d, w) -> d.dismiss())
                    .show();
        } catch (Exception e) {
            // A dialog that cannot be shown, as on a context without a window, is only logged. The
            // error itself was already logged above.
            Log.e("ErrorReporter", "dialog: " + e);
        }
    }

    /**
     * Does nothing when no dialog was built or it is no longer showing.
     */
    public final void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
