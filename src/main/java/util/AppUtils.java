/*
 * Writes a bitmap as a timestamped PNG under the app's Pictures folder and confirms with a toast.
 */
package util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a screenshot of a question as a PNG in the app's pictures folder and tells the user.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static void saveBitmap(Activity activity, Bitmap bitmap) throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is the fallback.
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        // Millisecond timestamps keep the names of separate saves apart.
        File file = new File(dir, "codesiya9a_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reached only if the write succeeded, because an IOException skips the toast.
        Toast.makeText(activity, "تم حفظ الصورة في هاتفك", Toast.LENGTH_SHORT).show();
    }
}
