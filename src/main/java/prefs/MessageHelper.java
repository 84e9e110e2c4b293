package prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Shows an error message to the user.
 */
public final class MessageHelper {
    public final int kind;

    public MessageHelper(int kind) {
        this.kind = kind;
    }

    // An alert with the message; a long toast when no dialog can be shown on this context.
    public final void showMessage(Context context, String message) {
        try {
            // show() throws when no window can host the dialog, for example on a finished
            // activity, and a toast is shown instead.
            new AlertDialog.Builder(context).setMessage(message).setPositiveButton("حسنا", null).show();
        } catch (Exception e) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
