package download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import ads.BannerController;
import storage.ExamDatabase;

/**
 * Downloads one file to destPath on a worker thread behind a progress dialog, then tells the
 * callback on the main thread. A download counts as done when the stream ended and more than 70 %
 * of the expected size arrived (the rule of version B's download task); expectedSize 0 means
 * "unknown", and the server's Content-Length is used instead. A failed download leaves no file.
 */
public class DownloadTask {
    public final Context context;
    public final DownloadCallback callback;
    public ProgressDialog progressDialog;

    public DownloadTask(Context context, DownloadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * @param type 0 sign or infraction file, 1/2 question files, 2 also a lesson page (only the
     *             dialog title would differ; all are written the same way)
     */
    public void start(ExamDatabase storage, BannerController ads, String url, String fileName, String destPath,
                      long expectedSize, int index, int type) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(" جاري التحميل ....");
        progressDialog.setMax(100);
        // Cancelling only hides the dialog; the thread keeps downloading and the callback still
        // runs.
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = download(url, destPath, expectedSize, main);
            if (!ok) {
                // A partial file is removed so a later existence check cannot take it as complete.
                new File(destPath).delete();
            }
            main.post(() -> {
                try {
                    // The dialog may already be gone, because it was cancelled or its activity was
                    // closed.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
                callback.onDownloadComplete(index, fileName, ok);
            });
        }).start();
    }

    private boolean download(String url, String destPath, long expectedSize, Handler main) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.connect();
            // Content-Length is -1 when the server sends none. Progress is then not shown, and
            // only total > 0 is required.
            long size = expectedSize > 0 ? expectedSize : connection.getContentLengthLong();
            File dest = new File(destPath);
            if (dest.getParentFile() != null) {
                // The mkdirs result is ignored; a failure shows up when FileOutputStream opens the
                // file.
                dest.getParentFile().mkdirs();
            }
            long total = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    if (size > 0) {
                        // 3,500,000 of 5,000,000 bytes gives 70.
                        int percent = (int) (total * 100L / size);
                        // percent is a new local on each pass, so the posted lambda gets its own
                        // fixed value.
                        main.post(() -> progressDialog.setProgress(percent));
                    }
                }
            }
            // Needs more than 70 %, so exactly 70 fails: 3,600,000 of 5,000,000 gives 72 and
            // passes.
            return total > 0 && (size <= 0 || total * 100L / size > 70);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
