/*
 * Streams a file from the URL given to execute into local storage while a horizontal progress
 * dialog shows the percentage, then reloads the owning activity's data. The constructor picks the
 * mode: 0 for Infraction_Activity, which names the file through its databaseName, and 1 for
 * Activity_Cours, which names it through the fileName argument and raises the activity's loading
 * flag until onPostExecute clears it. Progress is measured against the size passed by the caller,
 * not against a size reported by the server. The result of doInBackground, the URL or null, tells
 * onPostExecute whether the read reached the end of the stream.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.courses.ui.DownloadProgressRunnable;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.cours.Activity_Cours;
import com.JalneRen.codesiya9ab2022.mokhalafat.Infraction_Activity;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

/**
 ** TÂCHE ASYNCHRONE POUR TÉLÉCHARGER LE FICHIER DE DONNÉES
 */
public final class FileDownloadTask extends AsyncTask {
    /**
     * In mode 0 this holds the Infraction_Activity used as the dialog context; in mode 1 it holds
     * the file name string.
     */
    public final Object source;
    /**
     * Expected byte count supplied by the caller; every percentage is computed against it.
     */
    public final Long fileSize;
    /**
     * In mode 0 this is an editor on the "preferencesJson" preferences; in mode 1 it is the
     * Activity_Cours that owns the file and is reloaded afterwards.
     */
    public final Object target;
    public final int mode;
    /**
     * The streams are fields rather than locals so that each catch block can close whichever
     * stream was opened before the failure.
     */
    public FileOutputStream outputStream;
    public BufferedInputStream inputStream;
    public final AppCompatActivity activity;
    /**
     * Last percentage stored by updateProgress, the only method in this class that writes it;
     * onPostExecute needs it above 70 to report success.
     */
    public float progress;
    public ProgressDialog progressDialog;

    public FileDownloadTask(Infraction_Activity act, Infraction_Activity context, String message, Long fileSize) {
        super();
        this.mode = 0;
        this.activity = act;
        // The constructor overwrites the activity's databaseName with message, and doInBackground
        // later reads it back to build the file path.
        act.databaseName = message;
        this.fileSize = fileSize;
        this.source = context;
        this.target = context.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS).edit();
    }

    public FileDownloadTask(Activity_Cours cours, Activity_Cours activity, String fileName, Long fileSize) {
        super();
        this.mode = 1;
        this.target = cours;
        this.source = fileName;
        this.fileSize = fileSize;
        this.activity = activity;
    }
    /**
     * Computes percent as total over totalSize times 100, so 512000 of 1024000 bytes gives 50.0,
     * and pushes it to the dialog and through publishProgress. Speed is bytes per tenth of a
     * second divided by 1024: 204800 bytes after 2000 ms gives 204800 / 20 / 1024.0 = 10.0.
     */
    public static void updateProgress(FileDownloadTask task, long total, int totalSize, long startTime) {
        float percent = (float) total / totalSize * 100.0F;
        // The first division is on longs, so only whole kilobytes are kept: 1572864 bytes becomes
        // 1536, then 1.5.
        float megabytes = total / 1024L / 1024.0F;
        String.format(Locale.ENGLISH, "%.2f", percent);
        task.progress = percent;
        String.format(Locale.ENGLISH, "%.1f", megabytes);
        double speed = 0.0;
        try {
            // Under 100 ms the elapsed value is 0, so the long division throws ArithmeticException
            // and speed stays 0.0.
            long elapsed = (System.currentTimeMillis() - startTime) / 100;
            speed = total / elapsed / 1024.0;
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }

        // Failures while updating the dialog are printed and swallowed, so a progress update never
        // stops the caller.
        try {
            String.format(Locale.ENGLISH, "%.1f", speed);
            task.progressDialog.setMessage("المرجوا عدم إغلاق هذه النافذة قبل ان يتم اتمام التحميل ");
            task.progressDialog.setProgress((int) percent);
            task.publishProgress(new Integer[]{(int) percent});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives callers outside the task access to the protected publishProgress.
     */
    public static void publishUpdate(FileDownloadTask task, Object[] values) {
        task.publishProgress(values);
    }

    @Override
    public void onPreExecute() {
        // Both branches build the same dialog; mode 0 takes its context from source, and every
        // other mode takes it from the activity field.
        switch (mode) {
            case 0:
                super.onPreExecute();
                progressDialog = new ProgressDialog((Infraction_Activity) source);
                progressDialog.setTitle(" جاري البحث ....");
                // A maximum of 100 matches the 0 to 100 percentages published during the download.
                progressDialog.setMax(100);
                // The user can dismiss the dialog, but no cancel listener is set, so the download
                // keeps running.
                progressDialog.setCancelable(true);
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.show();
                break;
            default:
                super.onPreExecute();
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle(" جاري البحث ....");
                progressDialog.setMax(100);
                progressDialog.setCancelable(true);
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.show();
                break;
        }
    }

    @Override
    public Object doInBackground(Object[] param) {
        long startTime = 0;
        long downloaded = 0L;
        URLConnection connection;
        int lengthOfFile;
        Long size = fileSize;
        // Each branch returns its URL only after the whole stream has been copied; every handled
        // failure falls through to the final return null.
        switch (mode) {
            case 0:
                String[] urls = (String[]) param;
                Infraction_Activity act = (Infraction_Activity) activity;
                startTime = System.currentTimeMillis();
                try {
                    URL url = new URL(urls[0]);
                    try {
                        connection = url.openConnection();
                    } catch (IOException e) {
                        // If opening fails, connection is null and the connect call right after
                        // throws NullPointerException, which is not caught here.
                        connection = null;
                        e.printStackTrace();
                    }
                    connection.connect();

                    // The exception here is ArithmeticException, which none of the IOException
                    // handlers below catch, so it leaves doInBackground.
                    lengthOfFile = Math.toIntExact(size);  // It may throw an exception if its huge

                    // The path comes from fileStore for the name the constructor stored in
                    // databaseName.
                    String fileName = act.fileStore.databasePath(act.databaseName);
                    // The data is read through the connection opened above.
                    inputStream = new BufferedInputStream(connection.getInputStream());

                    outputStream = new FileOutputStream(fileName);
                    // Data is read in 1024-byte chunks, and each chunk reports progress twice:
                    // through publishProgress and through a DownloadProgressRunnable posted to the
                    // UI thread.
                    byte[] data = new byte[1024];
                    int count;
                    int totalSize;
                    while ((count = inputStream.read(data)) != -1) {
                        downloaded += count;
                        totalSize = lengthOfFile;
                        // downloaded is a long, so multiplying by 100 cannot overflow an int: 3072
                        // of 10240 bytes gives 30. A size of 0 makes this division throw
                        // ArithmeticException, which is not caught here.
                        publishProgress(new Integer[]{(int) ((downloaded * 100) / totalSize)});
                        outputStream.write(data, 0, count);
                        act.runOnUiThread(new DownloadProgressRunnable(this, downloaded, totalSize, 1));
                    }

                    // Flushing and closing before the return leaves the file complete by the time
                    // onPostExecute reloads the data.
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    return urls[0];
                } catch (FileNotFoundException fe) {
                    // FileNotFoundException and MalformedURLException both extend IOException, so
                    // their handlers must come before the general one. Each handler asks fileStore
                    // to delete the partial file, closes whichever stream was opened, and logs the
                    // error.
                    try {
                        act.fileStore.deleteDatabase(act.databaseName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (inputStream != null)
                            inputStream.close();
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    fe.printStackTrace();
                } catch (MalformedURLException e) {
                    try {
                        act.fileStore.deleteDatabase(act.databaseName);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        if (inputStream != null)
                            inputStream.close();
                        if (outputStream != null)
                            outputStream.close();
                    } catch (IOException error) {
                        error.printStackTrace();
                    }

                    e.printStackTrace();


                } catch (IOException e) {
                    try {
                        act.fileStore.deleteDatabase(act.databaseName);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        if (inputStream != null)
                            inputStream.close();
                        if (outputStream != null)
                            outputStream.close();
                    } catch (IOException ie) {
                        ie.printStackTrace();
                    }

                    e.printStackTrace();
                }
                break;
            default:
                String[] courseUrls = (String[]) param;
                String message = (String) source;
                Activity_Cours cours = (Activity_Cours) target;
                // Set before connecting; onPostExecute clears it on both success and failure.
                cours.loading = true;
                startTime = System.currentTimeMillis();

                HttpURLConnection httpConnection = null;
                try {
                    URL url = new URL(courseUrls[0]);
                    httpConnection = (HttpURLConnection) url.openConnection();
                    // Unlike mode 0, this sends an explicit HTTP GET, and getInputStream opens the
                    // connection implicitly.
                    httpConnection.setRequestMethod("GET");
                    inputStream = new BufferedInputStream(httpConnection.getInputStream());
                    // This is the same ArithmeticException case as mode 0, and the single
                    // IOException handler below does not catch it.
                    lengthOfFile = Math.toIntExact(size);  // It may throw an exception if its huge

                    String fileName = cours.fileStore.databasePath(message);
                    outputStream = new FileOutputStream(fileName);
                    // Uses a 4024-byte buffer with the same percentage formula; this mode passes
                    // the real start time to DownloadProgressRunnable.
                    byte[] buffer = new byte[4024];
                    int bufferLength;
                    int totalSize;

                    while ((bufferLength = inputStream.read(buffer)) != -1) {
                        downloaded += bufferLength;
                        totalSize = lengthOfFile;
                        publishProgress(new Integer[]{(int) ((downloaded * 100) / totalSize)});
                        outputStream.write(buffer, 0, bufferLength);

                        cours.runOnUiThread(new DownloadProgressRunnable(this, downloaded, totalSize, startTime));

                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    return courseUrls[0];
                } catch (IOException ioe) {

                    // This one handler also covers FileNotFoundException and
                    // MalformedURLException, since both are IOException subclasses.
                    try {
                        cours.fileStore.deleteDatabase(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (inputStream != null)
                            inputStream.close();
                        if (outputStream != null)
                            outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    ioe.printStackTrace();
                    // The dialog is also dismissed here on failure; onPostExecute checks isShowing
                    // before dismissing it again.
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        ioe.printStackTrace();
                    }
                }
                break;

        }


        // Only a download that read to the end returns its url; after a failure fileUrl in
        // onPostExecute is null.
        return null;
    }

    @Override // Updates the progress bar

    public void onProgressUpdate(Object[] value) {
        switch (mode) {
            case 0:
                Integer[] values = (Integer[]) value;
                super.onProgressUpdate(values);
                // values[0] is the 0 to 100 percentage published from the background thread.
                progressDialog.setProgress(values[0]);
                break;
            default:
                values = (Integer[]) value;
                super.onProgressUpdate(values);
                progressDialog.setProgress(values[0]);
                break;
        }

    }

    @Override
/*
            On the UI thread , below this line is made the action , when the download is finished
*/

    public void onPostExecute(Object value) {
        switch (mode) {
            case 0:
                String fileUrl = (String) value;
                super.onPostExecute(fileUrl);

                // The null and isShowing checks, plus the empty catch, stop a dialog that is
                // already gone from breaking the rest of this method.
                try {
                    if (progressDialog != null)
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                } catch (Exception e) {

                }

                Infraction_Activity act = (Infraction_Activity) activity;
                // Success needs a download that read to the end (fileUrl set) and more than 70
                // percent of the announced size. A failed download still reloads the data, then
                // deletes the stored data file.
                if (progress > 70 && fileUrl != null) {
                    act.loadJsonData();
                    Toast.makeText(act, "تم تحمبل السلسلة بنجاح", Toast.LENGTH_SHORT).show();

                } else {
                    act.loadJsonData();
                    // The failure path reloads first, then deletes the file named by the InfrDatab
                    // string resource.
                    act.fileStore.deleteDatabase(act.getResources().getString(R.string.InfrDatab));
                    Toast.makeText(act, "لم يتم تحمبل السلسلة بنجاح", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Same dismissal as mode 0; afterwards the activity's loading flag is cleared
                // whichever branch runs.
                fileUrl = (String) value;
                super.onPostExecute(fileUrl);

                try {
                    if (progressDialog != null)
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                } catch (Exception e) {

                }

                // Same rule: otherwise the downloaded course file is deleted after reloading.
                if (progress > 70 && fileUrl != null) {
                    // On success the courses are reloaded with the new file kept; the else branch
                    // reloads and then deletes the file named by source.
                    Activity_Cours cours = (Activity_Cours) target;
                    cours.loadCourses();
                    Toast.makeText(cours, "تم تحمبل السلسلة بنجاح", Toast.LENGTH_SHORT).show();

                } else {
                    ((Activity_Cours) target).loadCourses();
                    ((Activity_Cours) target).fileStore.deleteDatabase((String) source);
                    Toast.makeText(((Activity_Cours) target), "لم يتم تحمبل السلسلة بنجاح", Toast.LENGTH_SHORT).show();
                }
                ((Activity_Cours) target).loading = false;
                break;

        }

    }
}
