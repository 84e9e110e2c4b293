/*
 * Saves a snapshot of a view as an image in two steps that run through the same Runnable. The
 * constructor used fixes the mode. The (Activity, ImageView, View) constructor gives mode 0, which
 * checks read and write storage permissions, either shows a rationale toast or requests write
 * permission, and then hands a mode 1 task to the UI thread. The (ImageView, View, Activity)
 * constructor gives mode 1, which briefly shows the image view, captures the view's drawing cache
 * as a bitmap and passes it to AppUtils.saveBitmap.
 */
package app.quiz.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import util.AppUtils;

// Mode 0 checks storage permissions and posts mode 1, which snapshots the view and saves it.
public final class ImageSaveTask implements Runnable {
    /**
     * Fixed by the constructor used: 0 runs the permission step and any other value runs the
     * capture step.
     */
    public final int mode;
    public final Activity activity;
    public final ImageView imageView;
    public final View view;

    public ImageSaveTask(Activity activity, ImageView imageView, View view) {
        this.mode = 0;
        this.activity = activity;
        this.imageView = imageView;
        this.view = view;
    }

    @Override
    public final void run() {
        boolean readDenied;
        // Held as 1 or 0 rather than as a boolean; any non-zero value counts as denied below.
        int writeDenied;
        boolean showRationale;
        switch (this.mode) {
            case 0:
                Activity activity = this.activity;
                ImageView imageView = this.imageView;
                View view = this.view;
                try {
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        readDenied = true;
                    } else {
                        readDenied = false;
                    }
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        writeDenied = 1;
                    } else {
                        writeDenied = 0;
                    }
                    // Both permissions are checked, but only write permission is explained or
                    // requested. When both are already granted, this block is skipped.
                    if (readDenied || writeDenied != 0) {
                        // From API level M up, a true rationale answer shows a long toast instead
                        // of a request. On a false answer, or below M, write permission is
                        // requested with request code 1, and the result goes to the activity's
                        // permission callback.
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt < Build.VERSION_CODES.TIRAMISU && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            showRationale = false;
                        } else if (sdkInt >= Build.VERSION_CODES.S_V2) {
                            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                        } else if (sdkInt == Build.VERSION_CODES.S) {
                            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                        } else if (sdkInt >= Build.VERSION_CODES.M) {
                            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                        } else {
                            showRationale = false;
                        }
                        if (showRationale) {
                            Toast.makeText(activity, "يسمح بتخزين الصور في هاتفك ", Toast.LENGTH_LONG).show();
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        }
                    }
                    // The save is posted even when permission is still missing; any failure then
                    // shows as a toast from mode 1 on the UI thread, not from this catch.
                    activity.runOnUiThread(new ImageSaveTask(imageView, view, activity));
                    return;
                } catch (Exception e) {
                    // If a check or the request throws, its message shows as a long toast and no
                    // capture task is posted.
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                // The image is made visible only while the drawing cache is captured, so it
                // appears in the snapshot, then made invisible again.
                this.imageView.setVisibility(View.VISIBLE);
                this.view.setDrawingCacheEnabled(true);
                // The bitmap is built while the cache is still enabled, because disabling it on
                // the next line discards the cached drawing.
                Bitmap snapshot = Bitmap.createBitmap(this.view.getDrawingCache());
                this.view.setDrawingCacheEnabled(false);
                try {
                    AppUtils.saveBitmap(this.activity, snapshot);
                } catch (Exception e) {
                    // A save failure shows its message as a long toast.
                    Toast.makeText(this.activity, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Runs whether or not the save threw, so the image ends invisible even after a
                // failed save.
                this.imageView.setVisibility(View.INVISIBLE);
                return;
        }
    }

    /**
     * Constructor for the capture step. It sets the same fields as the other constructor, and its
     * different parameter order selects mode 1.
     */
    public ImageSaveTask(ImageView imageView, View view, Activity activity) {
        this.mode = 1;
        this.imageView = imageView;
        this.view = view;
        this.activity = activity;
    }
}
