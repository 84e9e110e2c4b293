/*
 * Shows on demand a dialog that states how many megabytes a download needs and whether the phone
 * has room for it. The constructor posts a DialogFillRunnable to the UI thread. show() reads
 * downloadSize and hasEnoughSpace as they are when it first builds the dialog, and later calls
 * reuse that dialog. DialogCancelListener handles cancelling and DialogClickListener handles the
 * OK button.
 */
package quiz.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivity;
import app.quiz.ui.DialogCancelListener;
import app.quiz.ui.DialogClickListener;

public final class StorageDialog {
    public final MixedListAdapter adapter;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;
    public boolean hasEnoughSpace;
    public long downloadSize;

    public StorageDialog(MixedListAdapter mixedListAdapter) {
        this.adapter = mixedListAdapter;
        this.downloadSize = 0L;
        mixedListAdapter.activity.runOnUiThread(new androidx.fragment.app.DialogFillRunnable(this, 7));
    }

    public final void show() {
        if (this.dialog != null) {
            this.dialog.show();
            return;
        }
        View customDialogView = LayoutInflater.from(((Quiz25_listActivity) adapter.activity).context).inflate(R.layout.dialog_preparquiz, null);
        this.dialogBuilder = new AlertDialog.Builder(((Quiz25_listActivity) adapter.activity).context);
        this.dialogBuilder.setIcon(R.drawable.ic_quiz).setView(customDialogView);
        this.dialogBuilder.setOnCancelListener(new DialogCancelListener(this, 2));
        Button okButton = customDialogView.findViewById(R.id.bt_okPre);
        TextView sizeTextView = customDialogView.findViewById(R.id.textsize);
        TextView notEnoughSpaceTextView = customDialogView.findViewById(R.id.txtSpaceleft);
        // Integer division by 1,048,576 truncates, so 5,767,168 bytes (5.5 MB) is shown as 5.
        long sizeInMb = this.downloadSize / 1048576;
        StringBuilder sizeStringBuilder = new StringBuilder();
        // the size in megabytes must fit in an int
        int sizeMb = (int) sizeInMb;
        if (sizeInMb != sizeMb) {
            throw new ArithmeticException();
        }
        sizeTextView.setText("المساحة الضرورية لتنزيل الملف : ".concat(String.valueOf(sizeStringBuilder.append(sizeMb).append(" Mega").toString())));
        // The no-space text is set only when hasEnoughSpace is false; otherwise the layout's own
        // text stays.
        if (!this.hasEnoughSpace) {
            notEnoughSpaceTextView.setText("لا توجد مساحة كافية قي هاتفك");
        }
        okButton.setOnClickListener(new DialogClickListener(this, 2));
        this.dialog = this.dialogBuilder.create();
        // The builder's show() creates another dialog, and that dialog replaces the created one in
        // the field.
        this.dialog = this.dialogBuilder.show();
    }
}
