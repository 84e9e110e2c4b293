/*
 * Builds and shows the app's shared dialogs and menu actions. show() opens the options popup from
 * menu_main and gives this holder to the menu listener. clearData() and exit() do the reset and
 * exit work. handleBack() builds a fresh exit confirmation on each call. prepare() builds the
 * infraction detail dialog once and keeps it, with its builder, in dialog and builder. Only the
 * (infraction screen, row) constructor sets the activity type and index that prepare() needs.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.mokhalafat.ViewInfraction_Activity;

import java.io.File;

import ads.AdManager;
import app.dialog.MenuItemClickListener;
import app.quiz.ui.DialogCancelListener;
import app.quiz.ui.DialogClickListener;

/**
 * Dialog holder shared by the screens. Kind 18 is the options menu behind every option button
 * (plus the data-reset and exit actions it offers); the (activity) and (infraction screen, row)
 * forms hold one screen dialog, its builder and its host.
 */
public final class DialogHolder {
    public int kind;
    public int index;
    public Object activity;
    public Object builder;
    public Object dialog;
    public Object preferences;
    public Object config;

    public DialogHolder(int kind) {
        this.kind = kind;
    }

    public DialogHolder(Activity activity) {
        this.activity = activity;
    }

    public DialogHolder(ViewInfraction_Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    // Opens the options menu on the anchor.
    public final void show(Activity activity, View anchor) {
        // Fetched again on each call, so the field holds the preferences of the activity that last
        // opened the menu.
        preferences = activity.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
        // One AdManager is made per holder and reused on later opens.
        if (config == null) {
            config = new AdManager();
        }
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());
        // The listener receives this holder, so it can reach preferences and config, both set just
        // above.
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this, activity, activity));
        popupMenu.show();
    }

    // Back on the home screen asks before closing it: yes dismisses and finishes, no dismisses.
    public final void handleBack(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_back_alert, null);
        AlertDialog.Builder exitBuilder = new AlertDialog.Builder(activity);
        // Not cancelable, so Back or a tap outside cannot close it; only the two buttons can.
        exitBuilder.setCancelable(false);
        exitBuilder.setView(view);
        // The dialog is created before the buttons are wired because both listeners need a
        // reference to it.
        AlertDialog exitDialog = exitBuilder.create();
        ((TextView) view.findViewById(R.id.txttitledialog)).setText("خروج");
        ((TextView) view.findViewById(R.id.txt_dialog_back)).setText("هل ترغب في مغادرة التطبيق؟");
        view.findViewById(R.id.btndialog_yes).setOnClickListener(new app.dialog.DismissClickListener(activity, exitDialog));
        view.findViewById(R.id.btndialog_non).setOnClickListener(new app.dialog.DismissClickListener(exitDialog, activity, 1));
        exitDialog.show();
    }

    // Erases the app's data: the settings in preferencesJson, the downloaded databases and the
    // config files.
    public final void clearData(Activity activity) {
        activity.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS).edit().clear().apply();
        // Resolving a dummy database name and taking its parent gives the databases folder without
        // needing a real file in it.
        File dbDir = activity.getDatabasePath("x").getParentFile();
        // listFiles returns null when the folder is missing. Otherwise every file in it is
        // deleted, whatever its name, and delete results are not checked.
        File[] dbFiles = dbDir == null ? null : dbDir.listFiles();
        if (dbFiles != null) {
            for (File file : dbFiles) {
                file.delete();
            }
        }
        File[] files = activity.getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Only config files whose names start with jSon_Fil_ are removed; other files in
                // the files folder stay.
                if (file.getName().startsWith("jSon_Fil_")) {
                    file.delete();
                }
            }
        }
    }

    public static void exit(Activity activity) {
        // finishAffinity finishes this activity and the ones below it in the task that share its
        // affinity.
        activity.finishAffinity();
    }

    // Builds, once, the detail dialog of infraction row `index` of the infraction screen.
    public final void prepare() {
        // Later calls reuse the dialog from the first call.
        if (dialog != null) {
            return;
        }
        // infractionId is 1-based, so the titles list is indexed with infractionId - 1; index is
        // the 1-based row within that category and is shown as given.
        ViewInfraction_Activity host = (ViewInfraction_Activity) activity;
        View view = LayoutInflater.from(host).inflate(R.layout.dialog_infraction_detail, null);
        ((TextView) view.findViewById(R.id.txt_infraction_detail_title)).setText(host.infractionTitles.get(host.infractionId - 1));
        ((TextView) view.findViewById(R.id.txt_infraction_detail_number)).setText(String.valueOf(index));
        ((TextView) view.findViewById(R.id.txt_infraction_detail_text)).setText(host.database.getInfractionText(host.infractionId, index));
        ((TextView) view.findViewById(R.id.txt_infraction_detail_fine)).setText(host.database.getFine(host.infractionId, index));
        Button closeButton = view.findViewById(R.id.btn_infraction_detail_close);
        closeButton.setOnClickListener(new DialogClickListener(this, 5));
        AlertDialog.Builder detailBuilder = new AlertDialog.Builder(host);
        detailBuilder.setView(view);
        detailBuilder.setOnCancelListener(new DialogCancelListener(this, 3));
        // Both the builder and the built dialog are kept so the listeners that receive this holder
        // can reach them.
        builder = detailBuilder;
        dialog = detailBuilder.create();
    }
}
