/*
 * Fetches a JSON file over HTTP on a background thread and writes it to jSon_Fil_1.json in the
 * app's files folder. Then, back on the main thread, it hands the saved path, the prefs editor and
 * the context to JsonLoadTask through SharedState's static fields before starting that task. sync
 * drives the flow and download does the blocking transfer. The success toast appears as soon as
 * the load task is started, not when it finishes.
 */
package sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bumptech.glide.SharedState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import g3.JsonLoadTask;

/**
 * Downloads the data config file jSon_Fil_1.json from the URL the remote config gives
 * ("jsonUrl") into the files folder, then loads its keys into the prefs with JsonLoadTask.
 * With `notify` the user is told when it is done or why it failed.
 */
public final class DatabaseSyncer {

    public final void sync(final Context context, final SharedPreferences prefs, final boolean notify) {
        // With no "jsonUrl" stored, the empty default makes new URL throw, so the attempt goes
        // down the failure branch.
        final String url = prefs.getString("jsonUrl", "");
        final File out = new File(context.getFilesDir(), "jSon_Fil_1.json");
        // Bound to the main looper so the toasts and the hand-off below run on the UI thread,
        // whatever thread sync is called from.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    download(url, out);
                } catch (Exception e) {
                    e.printStackTrace();
                    error = e.getMessage();
                }
                // Copied into a final local so the posted Runnable can read it.
                final String failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            if (notify) {
                                Toast.makeText(context, "تعذر تحديث المعطيات\n" + failure, Toast.LENGTH_LONG).show();
                            }
                            return;
                        }
                        try {
                            // The three shared fields are assigned before the task starts, so they
                            // are in place whenever it runs.
                            SharedState.prefsEditor = prefs.edit();
                            SharedState.context = context;
                            SharedState.jsonPath = out.getPath();
                            new JsonLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            if (notify) {
                                Toast.makeText(context, "تم تحديث المعطيات", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    private static void download(String url, File out) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200, redirects included, counts as a failure, with "HTTP
            // <code>" as the message.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            // Overwrites any earlier copy of the file.
            FileOutputStream fos = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, n);
                }
            } finally {
                fos.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
