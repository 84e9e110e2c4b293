/*
 * Downloads the file at url on whichever thread runs this, copying the body into a temporary file
 * in the app's files folder and moving it onto the target only after the copy finishes. The
 * outcome goes back to the callback through the downloader's main-thread handler. On success the
 * callback gets the final size. On any exception it gets the message, after the temporary file is
 * deleted.
 */
package helpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import callbacks.JsonDownloadCallback;
import remote.FileDownloader;

/**
 * Kind 1: fetches the lessons' JSON from url into filesDir/cours.json (through a temporary file,
 * renamed once complete) and reports to the callback on the main thread.
 */
public class DownloadRunnable implements Runnable {
    public final FileDownloader downloader;
    public final String url;
    public final JsonDownloadCallback callback;
    public final int kind;

    public DownloadRunnable(FileDownloader downloader, String url, JsonDownloadCallback callback, int kind) {
        this.downloader = downloader;
        this.url = url;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        File target = new File(downloader.context.getFilesDir(), "cours.json");
        File temp = new File(downloader.context.getFilesDir(), "cours.json.tmp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200, redirects included, takes the failure path with the code
            // as the message, e.g. "HTTP 404".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            // The try-with-resources block closes both streams before the rename, so the temporary
            // file is complete and flushed when it is moved.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // renameTo reports failure by returning false rather than throwing. Turning it into an
            // exception sends it through the same cleanup and failure report.
            if (!temp.renameTo(target)) {
                throw new java.io.IOException("rename " + temp + " -> " + target);
            }
            // The size is read here on the worker thread and captured, so the posted callback gets
            // a plain long.
            long size = target.length();
            downloader.mainHandler.post(() -> callback.onSuccess(size));
        } catch (Exception e) {
            temp.delete();
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // onFailure.
            String message = String.valueOf(e.getMessage());
            downloader.mainHandler.post(() -> callback.onFailure(message));
        }
    }
}
