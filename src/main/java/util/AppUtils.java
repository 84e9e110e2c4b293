package util;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a screenshot of a question to the phone's pictures (MediaStore) and tells the user.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static void saveBitmap(Activity activity, Bitmap bitmap) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "codesiya9a_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("تعذر حفظ الصورة");
        }
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Toast.makeText(activity, "تم حفظ الصورة في هاتفك", Toast.LENGTH_SHORT).show();
    }
}
