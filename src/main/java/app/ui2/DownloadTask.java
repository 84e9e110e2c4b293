/*
 * Runs in AsyncTask order. onPreExecute, on the UI thread, sets the screen's loading flag and
 * shows the dialog. doInBackground streams the file while publishing percentages, and
 * onProgressUpdate keeps the last one in progress. onPostExecute uses that value and the returned
 * URL to keep or delete the file, then rebuilds the list and clears loading.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import quiz.ui.MixedListAdapter;

/**
 * Downloads one sign group file (Sign<g>.db) for the sign screen, the way FileDownloadTask does for
 * a course: a progress dialog, the file written to the storage folder, then the list refreshed and
 * a toast. A download read to the end and above 70 percent counts as done; otherwise the partial
 * file is deleted.
 */
public final class DownloadTask extends AsyncTask<String, Integer, String> {
    public final Activity_panneaux activity;
    public final SharedPreferences prefs;
    public final String fileName;
    public final Long fileSize;
    public ProgressDialog progressDialog;
    public float progress;

    public DownloadTask(Activity_panneaux target, Activity_panneaux context, SharedPreferences prefs, String fileName, Long fileSize) {
        this.activity = target;
        this.prefs = prefs;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    @Override
    protected void onPreExecute() {
        activity.loading = true;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(" جاري البحث ....");
        progressDialog.setMessage("المرجوا عدم إغلاق هذه النافذة قبل ان يتم اتمام التحميل ");
        progressDialog.setMax(100);
        // The dialog can be cancelled, but cancelling only hides it; the download keeps running.
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        String path = activity.fileStore.databasePath(fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestMethod("GET");
            // The known fileSize is used when it is positive. Otherwise Content-Length is used,
            // which is -1 when the server does not send it, and in that case no progress is
            // published.
            long total = fileSize > 0 ? fileSize : connection.getContentLength();
            try (InputStream in = new BufferedInputStream(connection.getInputStream());
                 OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[4024];
                long number = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    number += read;
                    if (total > 0) {
                        // Long arithmetic keeps number*100 from overflowing; 3,500,000 of
                        // 5,000,000 bytes gives 70.
                        publishProgress((int) (number * 100 / total));
                    }
                }
            }
            // The URL is returned only after the stream has been read to its end; an IOException
            // returns null.
            return urls[0];
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // The last published percentage, read by onPostExecute.
        progress = values[0];
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The check is strictly above 70, so the 70 percent of the example above fails. When no
        // progress was ever published, progress stays 0 and the file is deleted.
        if (progress > 70 && result != null) {
            Toast.makeText(activity, "تم تحمبل السلسلة بنجاح", Toast.LENGTH_SHORT).show();
        } else {
            activity.fileStore.deleteDatabase(fileName);
            Toast.makeText(activity, "لم يتم تحمبل السلسلة بنجاح", Toast.LENGTH_SHORT).show();
        }
        // The list is rebuilt and loading cleared after either outcome.
        activity.recyclerView.setAdapter(new MixedListAdapter(6, activity));
        activity.loading = false;
    }
}
