/*
 * Downloads off the UI thread from the single URL passed to execute, streaming to a ".part" file
 * beside the target and renaming it over the quiz file only once fully read. Progress values reach
 * the host's progressBar and detailText on the UI thread. onPostExecute always dismisses
 * updateProgressDialog and calls continueThisQuiz, so the quiz opens whether or not the file was
 * replaced.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the changed file of a series over its quiz file, with progress in the update dialog;
 * on success the series' change flag is cleared. Either way the quiz then opens.
 */
public class SeriesUpdateTask extends AsyncTask<String, Integer, Boolean> {
    public final Quiz_list_Activity host;
    public final int position;

    public SeriesUpdateTask(Quiz_list_Activity host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        int type = host.quizType;
        // Type 1 series up to maxLevel share file number 1, others use their position: type 1,
        // position 3 with maxLevel 10 gives the prefix followed by "1.db".
        int file = type == 1 && position <= Quiz_list_Activity.maxLevel ? 1 : position;
        String path = host.quizStorage.getFilePath(host.quizStorage.getPrefix(position, type) + file + ".db");
        // Writing to a temporary file keeps a half-downloaded file from replacing the working
        // database.
        File tmp = new File(path + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 fails before the temporary file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    // The length is -1 when the server sends none, so no progress is shown then;
                    // otherwise 4096 of 8192 bytes gives 50.
                    if (length > 0) publishProgress((int) (done * 100 / length));
                }
            }
            return tmp.renameTo(new File(path));
        } catch (Exception e) {
            // Removes the partial file after a network or write error.
            tmp.delete();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        host.progressBar.setProgress(values[0]);
        host.detailText.setText(values[0] + "%");
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            // On success the series' stored flag and its completed entry are both cleared.
            host.quizStorage.setQuizFlag(position, host.quizType, false);
            host.completed[position] = false;
            host.statusText.setText("تم التحديث");
        } else {
            Toast.makeText(host, "لم يتم التحديث ، حاول مرة أخرى", Toast.LENGTH_LONG).show();
        }
        host.updateProgressDialog.dismiss();
        host.continueThisQuiz();
    }
}
