package androidx.activity;

import android.widget.Toast;

import quiz.ui.QuizDialogHelper;

/**
 * Kind 1: tells the user, on the main thread, that WhatsApp could not be opened to share.
 */
public final class WhatsAppErrorToast implements Runnable {
    public final QuizDialogHelper helper;
    public final int kind;
    public final Exception error;

    public WhatsAppErrorToast(QuizDialogHelper helper, int kind, Exception error) {
        this.helper = helper;
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final void run() {
        // This runs for any kind. error must be non-null, and its message follows the text on a
        // new line.
        Toast.makeText(helper.activity, "تعذر فتح واتساب\n" + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
