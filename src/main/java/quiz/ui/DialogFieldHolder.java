package quiz.ui;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Holds the quiz settings dialog: its activity, the preferences editor the switches and the time
 * radio group write through, the dialog, its builder and the time radio group.
 */
public final class DialogFieldHolder {
    public Object activity;
    public Object editor;
    public Object dialog;
    public Object dialogBuilder;
    public Object timeGroup;

    public DialogFieldHolder(Activity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.editor = prefs.edit();
    }
}
