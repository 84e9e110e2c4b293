/*
 * Opens WhatsApp with a prefilled message addressed to a stored phone number when a dialog button
 * is clicked. The two constructors pair kind 0 with a ScoreDialog owner and kind 1 with a
 * MessageHelper owner. In onClick, kind decides where to read the number from; both branches then
 * build the same send link and fire an ACTION_VIEW intent restricted to the WhatsApp package. Any
 * failure is printed and shown as a long toast.
 */
package app.review;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;

import prefs.MessageHelper;

import java.net.URLEncoder;

public final class ShareClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final String message;
    /**
     * Typed as Object so either owner fits; kind alone decides the cast in onClick.
     */
    public final Object owner;
    public final AppCompatActivity activity;

    public ShareClickListener(ScoreDialog owner, String message, tashih_Activity activity) {
        this.kind = 0;

        this.owner = owner;
        this.message = message;
        this.activity = activity;
    }

    public ShareClickListener(MessageHelper owner, AppCompatActivity activity, String message) {
        this.kind = 1;

        this.owner = owner;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:

                final String message = this.message;

                // The ScoreDialog's fileHelper.prefsJson field is cast to SharedPreferences, so it
                // must hold one when this runs.
                final SharedPreferences preferences = ((SharedPreferences) ((ScoreDialog) this.owner)
                        .fileHelper.prefsJson);

                // A fixed fallback number is used when the key is absent.
                final String phone = preferences.getString("numberphone", "+15555550100");
                final String url;

                final Context context = this.activity;
                context.getPackageManager();
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                try {
                    // Only the text is URL-encoded as UTF-8, while the phone goes in as stored.
                    // For the message "no sound", the newline becomes %0A and the space becomes +.
                    url = "https://api.whatsapp.com/send?phone=" + phone + "&text="
                            + URLEncoder.encode("لدي المشكيل التالي في التطبيق :  "
                                    + '\n'
                                    + message, "UTF-8");
                    intent.setPackage("com.whatsapp");
                    intent.setData(Uri.parse(url));
                    // With the package set, startActivity throws ActivityNotFoundException when
                    // WhatsApp is not installed, and the catch turns that into a toast.
                    context.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                }
                break;
            default:

                final String message2 = this.message;
                final Activity activity2 = this.activity;

                // Kind 1 opens the "preferencesJson" file by name instead of going through the
                // owner.
                SharedPreferences preferences2 = activity2.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
                preferences2.getBoolean("methode_stock", true);
                final String phone2 = preferences2.getString("numberphone", "+15555550100");
                final Context context2 = activity2;
                context2.getPackageManager();
                final String url2;
                final Intent intent2 = new Intent(Intent.ACTION_VIEW);

                try {
                    url2 = "https://api.whatsapp.com/send?phone=" + phone2 + "&text="
                            + URLEncoder.encode("لدي المشكيل التالي في التطبيق :  "
                                    + '\n'
                                    + message2, "UTF-8");
                    intent2.setPackage("com.whatsapp");
                    intent2.setData(Uri.parse(url2));
                    context2.startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Toast.makeText(context2, e.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception e1) {
                        e.printStackTrace();
                    }
                }
        }
    }
}
