/*
 * Dispatches on kind and casts source to the type that kind expects: a PleaseWaitTimer for 15 and
 * a StorageDialog for 7. Any other kind does nothing.
 */
package androidx.fragment.app;

import com.bumptech.glide.manager.DatabaseFiles;

import app.review.PleaseWaitTimer;
import app.review.ScoreDialog;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;
import quiz.ui.StorageDialog;

/**
 * Kind 15: after the corrections screen's wait, opens its score dialog. Kind 7: fills the storage
 * dialog with the download size of the first series and whether the phone has room for it.
 */
public final class DialogFillRunnable implements Runnable {
    public final Object source;
    public final int kind;

    public DialogFillRunnable(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15: {
                tashih_Activity host = ((PleaseWaitTimer) source).activity;
                ScoreDialog scoreDialog = new ScoreDialog();
                scoreDialog.activity = host;
                // Copies the screen's question count, quiz type, quiz id, settings and ad handler
                // into the dialog before showScoreDialog is called.
                scoreDialog.total = host.nQuestion;
                scoreDialog.mode = host.quizType;
                scoreDialog.testId = host.quizId;
                scoreDialog.prefs = host.prefs;
                scoreDialog.adManager = host.adsHandler;
                scoreDialog.fileHelper = new DatabaseFiles(host, 3);
                scoreDialog.showScoreDialog();
                // showScoreDialog only creates the dialog.
                if (scoreDialog.dialog != null) {
                    scoreDialog.dialog.show();
                }
                return;
            }
            case 7: {
                StorageDialog storageDialog = (StorageDialog) source;
                android.app.Activity host = (android.app.Activity) storageDialog.adapter.activity;
                // The size is stored as a decimal string. When the key is absent it defaults to
                // "0", which gives a download size of 0, and that is then checked for free space.
                String size = host.getSharedPreferences("preferencesJson", android.content.Context.MODE_MULTI_PROCESS).getString("size_Q_1", "0");
                storageDialog.downloadSize = Long.parseLong(size);
                // Only the two storage dialog fields change here; nothing is shown.
                storageDialog.hasEnoughSpace = DatabaseFiles.hasFreeSpace(storageDialog.downloadSize);
                return;
            }
            default:
                return;
        }
    }
}
