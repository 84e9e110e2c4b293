package text;

import android.content.Context;

/** Formats an explanation for display: literal "\n" sequences become line breaks. */
public class TextFormatter {
    public final Context context;

    public TextFormatter(Context context) {
        this.context = context;
    }

    public String format(String text) {
        // Only the two-character backslash-n sequence is replaced. A null text comes back as null.
        return text == null ? null : text.replace("\\n", "\n");
    }
}
