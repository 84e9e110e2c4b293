package quiz.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

/**
 * Holds the quiz settings dialog: its activity, the preferences editor the switches and the time
 * radio group write through, the dialog, its builder and the time radio group.
 */
public final class DialogFieldHolder {
    public Activity activity;
    public SharedPreferences.Editor editor;
    public AlertDialog dialog;
    public AlertDialog.Builder dialogBuilder;
    public RadioGroup timeGroup;

    public DialogFieldHolder(Activity activity, SharedPreferences prefs) {
        this.activity = activity;
        // One editor serves the whole dialog. Its changes reach the preferences only when apply or
        // commit is called on it.
        this.editor = prefs.edit();
    }
}
