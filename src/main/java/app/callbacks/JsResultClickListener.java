/*
 * Dialog click listener that passes its stored JsResult, the clicked dialog and the reported
 * button or item index to one wa method chosen by mode: a for 0, b for 1, and c for any other
 * value.
 */
package app.callbacks;

import android.webkit.JsResult;

import com.inmobi.media.wa;

public final class JsResultClickListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final JsResult result;

    public JsResultClickListener(JsResult jsResult, int mode) {
        this.mode = mode;
        this.result = jsResult;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                wa.a(this.result, dialog, which);
                break;
            case 1:
                wa.b(this.result, dialog, which);
                break;
            default:
                wa.c(this.result, dialog, which);
                break;
        }
    }
}
