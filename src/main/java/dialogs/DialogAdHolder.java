package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.JalneRen.codesiya9ab2022.R;

import ads.AdManager;
import app.click.CustomUrlClickListener;
import app.quiz.ui.DialogCancelListener;
import quiz.ui.DialogClickListener;

/**
 * The follow/links dialog of series `index`: a Facebook and a YouTube button (the series' own
 * links url_F_<index> / url_Y_<index>, or the default pages) and a close button; closing it shows
 * an interstitial when one is ready.
 */
public final class DialogAdHolder {
    public final Object activity;
    public final Object context;
    public final int index;
    public final Object prefs;
    public final Object adManager;
    public Object dialog;

    /**
     * activity and context are the same object, and load() casts it to Activity, so it must be
     * one.
     */
    public DialogAdHolder(Context context, int index) {
        this.activity = context;
        this.context = context;
        this.index = index;
        this.prefs = context.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
        this.adManager = new AdManager();
    }

    // Builds the dialog once.
    public final void load() {
        // Built only once; later calls keep the first dialog and its listeners.
        if (dialog != null) {
            return;
        }
        Activity host = (Activity) activity;
        View view = LayoutInflater.from(host).inflate(R.layout.dialog_our_page, null);
        // The second argument picks the link: 0 for the Facebook button, 1 for YouTube.
        view.findViewById(R.id.btn_page_facebook).setOnClickListener(new CustomUrlClickListener(this, 0));
        view.findViewById(R.id.btn_page_youtube).setOnClickListener(new CustomUrlClickListener(this, 1));
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setView(view);
        builder.setPositiveButton("حسنا", new DialogClickListener(this, 3));
        // Cancelling by back or an outside tap goes through its own listener, so closing it either
        // way is handled.
        builder.setOnCancelListener(new DialogCancelListener(this, 7));
        dialog = builder.create();
    }

    /**
     * load() must run first; dialog is null until then.
     */
    public final void show() {
        ((AlertDialog) dialog).show();
    }
}
