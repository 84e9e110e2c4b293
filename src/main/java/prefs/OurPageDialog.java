package prefs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.JalneRen.codesiya9ab2022.R;

import app.click.SocialLinkClickListener;
import app.quiz.ui.DialogCancelListener;
import quiz.ui.DialogClickListener;

/**
 * The "our page" dialog: the app's Facebook page and YouTube channel (linkfacebook /
 * linkyoutube) and a close button; closing it shows an interstitial through adManager.
 */
public final class OurPageDialog {
    // One dialog at a time, read by the dismiss listeners.
    public static Dialog dialog;

    /**
     * activity is stored as Object and load() casts it back to Activity.
     */
    public final Object activity;
    public final Object prefs;
    public final Object adManager;

    public OurPageDialog(Activity activity, Object prefs, Object adManager) {
        this.activity = activity;
        this.prefs = prefs;
        this.adManager = adManager;
    }

    public final void load() {
        Activity host = (Activity) activity;
        View view = LayoutInflater.from(host).inflate(R.layout.dialog_our_page, null);
        view.findViewById(R.id.btn_page_facebook).setOnClickListener(new SocialLinkClickListener(this, 0));
        view.findViewById(R.id.btn_page_youtube).setOnClickListener(new SocialLinkClickListener(this, 1));
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setView(view);
        builder.setPositiveButton("حسنا", new DialogClickListener(this, 2));
        builder.setOnCancelListener(new DialogCancelListener(this, 6));
        // Each load replaces the static dialog that show() and the listeners use.
        dialog = builder.create();
    }

    /**
     * load() must have run first. Every show reuses the same dialog.
     */
    public final void show() {
        dialog.show();
    }

    /**
     * open and share only show the same dialog.
     */
    public final void open() {
        show();
    }

    public final void share() {
        show();
    }
}
