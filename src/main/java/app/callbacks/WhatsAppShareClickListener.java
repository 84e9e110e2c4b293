/*
 * Dialog click listener that, whichever button is pressed, reads a phone number from shared
 * preferences and opens a WhatsApp chat to it with the stored message filled in. The only
 * constructor sets mode to 2 and stores a Context as the target, so the single default branch
 * always gets a Context. If the launch fails, the error text is shown in a toast.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import java.net.URLEncoder;

import prefs.MessageHelper;

/**
 * Dialog click listener that dispatches on mode; mode 2 needs a Context.
 */
public final class WhatsAppShareClickListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final String message;

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (mode) {
            default:
                // Opens a WhatsApp chat with the stored number and the message filled in.
                String message = this.message;

                Context context = (Context) this.target;
                SharedPreferences sharedPreferences = context.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);

                sharedPreferences.getBoolean("methode_stock", true);
                // A built-in default number is used when no number is stored under this key.
                String phoneNumber = sharedPreferences.getString("numberphone", "+15555550100");

                context.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                try {
                    // The message gets a colon, spaces and a newline in front, then is URL-encoded
                    // as UTF-8 so spaces and line breaks survive in the query. The phone number
                    // goes in as is.
                    String url = "https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + URLEncoder.encode(":  \n" + message, "UTF-8");
                    // Limiting the intent to this package makes startActivity throw when WhatsApp
                    // is not installed, and the catch below reports that.
                    intent.setPackage("com.whatsapp");
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        break;
                    }
                }
                break;
        }
    }

    public WhatsAppShareClickListener(MessageHelper preferenceHost, Context context, String message) {
        this.mode = 2;
        this.target = context;
        this.message = message;
    }
}
