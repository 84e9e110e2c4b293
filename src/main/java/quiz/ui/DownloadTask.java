/*
 * Downloads the file at the URL given to execute into the local database file named by fileName,
 * and shows progress in a horizontal ProgressDialog. onPreExecute shows the dialog on the UI
 * thread. doInBackground copies the stream in 1024-byte chunks; for each chunk it publishes a
 * percentage and posts a ProgressRunnable that calls updateProgress, which stores the percentage
 * in the progress field. onPostExecute reads that field and the returned url to decide whether to
 * keep or delete the file. The kind set by the constructor decides which adapter and activity type
 * each method casts to; otherwise both kinds take the same steps.
 */
package quiz.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivity;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivityEc;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one file into the path given by fileStore.databasePath(fileName) while showing a progress
 * dialog. Kind 0 belongs to a Quiz25_listActivity and kind 1 to a Quiz25_listActivityEc. Success
 * is judged afterwards from the url returned by a download read to the end and the percentage
 * reached.
 */
public final class DownloadTask extends AsyncTask<String, Integer, String> {
    public final AppCompatActivity activity;
    /**
     * Last percentage stored by updateProgress on the UI thread, and compared with 70 in
     * onPostExecute; it stays 0 if no chunk was ever reported.
     */
    public float progress;
    public ProgressDialog progressDialog;
    /**
     * The streams are kept in fields, not locals, so the failure handlers can close whichever one
     * was opened; each stays null until its open succeeds.
     */
    public BufferedInputStream inputStream;
    public final String fileName;
    /**
     * A MixedListAdapter for kind 0 or a QuizListEcAdapter for kind 1; every method casts it
     * according to kind.
     */
    public final RecyclerView.Adapter<?> adapter;
    public FileOutputStream outputStream;
    /**
     * Adapter position of the row; onPostExecute refreshes item position - 1.
     */
    public final int position;
    /**
     * Expected size in bytes; it is the divisor for every percentage, and no length reported by
     * the connection is used.
     */
    public final Long fileSize;
    public final SharedPreferences.Editor prefsEditor;
    /**
     * Set to 0 or 1 by the two constructors; every lifecycle method switches on it, and any value
     * other than 0 takes the kind 1 branch.
     */
    public final int kind;

    /**
     * Kind 0: the preferences editor comes from the adapter's activity, which must be a
     * Quiz25_listActivity or the cast fails; only this constructor calls ensureDatabaseFolder.
     */
    public DownloadTask(MixedListAdapter mixedListAdapter, Quiz25_listActivity activity,
                        String fileName, Long fileSize, int position) {
        this.kind = 0;
        this.adapter = mixedListAdapter;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.activity = activity;
        this.position = position;
        this.prefsEditor = ((Quiz25_listActivity) mixedListAdapter.activity).prefs.edit();
        com.bumptech.glide.SharedState.ensureDatabaseFolder(activity);
    }

    /**
     * Kind 1: the editor comes from the Ec adapter's activity, and no folder call is made.
     */
    public DownloadTask(QuizListEcAdapter quizListEcAdapter, Quiz25_listActivityEc activity, String fileName, Long fileSize, int position) {
        this.kind = 1;
        this.adapter = quizListEcAdapter;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.activity = activity;
        this.position = position;
        this.prefsEditor = quizListEcAdapter.activity.prefs.edit();
    }

    @Override
    public final void onPreExecute() {
        // Both branches build the same cancelable dialog with a 0 to 100 scale; updateProgress
        // replaces its title once the first chunk has been reported.
        switch (this.kind) {
            case 0:
                super.onPreExecute();
                ProgressDialog progressDialog = new ProgressDialog(this.activity);
                this.progressDialog = progressDialog;
                progressDialog.setTitle(" جاري البحث ....");
                this.progressDialog.setMax(100);
                this.progressDialog.setCancelable(true);
                this.progressDialog.setIndeterminate(false);
                // A horizontal bar, scaled 0 to 100 by setMax above.
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                this.progressDialog.show();
                break;
            default:
                super.onPreExecute();
                ProgressDialog dialog = new ProgressDialog(this.activity);
                this.progressDialog = dialog;
                dialog.setTitle(" جاري البحث ....");
                this.progressDialog.setMax(100);
                this.progressDialog.setCancelable(true);
                this.progressDialog.setIndeterminate(false);
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                this.progressDialog.show();
        }
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        // Runs on the UI thread for each publishProgress call, whether it comes from
        // doInBackground or from updateProgress, so the bar is set twice per chunk.
        switch (this.kind) {
            case 0:
                super.onProgressUpdate(values);
                this.progressDialog.setProgress(values[0]);
                break;
            default:
                super.onProgressUpdate(values);
                this.progressDialog.setProgress(values[0]);
        }
    }

    @Override
    public final String doInBackground(String... params) {
        // Runs on the worker thread. Only params[0] is read, as the file URL; the result is that
        // url when the file was read to the end, null after a failure.
        byte[] buffer;
        // Running byte count, kept as a long so that total * 100 cannot overflow for any size that
        // passes the int check below.
        long total = 0L;
        switch (this.kind) {
            case 0:
                String fileUrl = params[0];
                MixedListAdapter mixedListAdapter = (MixedListAdapter) adapter;
                System.currentTimeMillis();
                URLConnection connection;
                try {
                    URL url = new URL(fileUrl);
                    try {
                        connection = url.openConnection();
                    } catch (IOException exception) {
                        exception.printStackTrace();
                        connection = null;
                    }
                    try {
                        // The data is read through the connection opened and connected here.
                        connection.connect();
                        // the expected size must fit in an int
                        int contentLength = (int) fileSize.longValue();
                        // For example, a fileSize of 3,000,000,000 turns into a different int, so
                        // the exception is thrown, while 5,000,000 passes unchanged;
                        // ArithmeticException is not one of the types caught below.
                        if (fileSize.longValue() != contentLength) {
                            throw new ArithmeticException();
                        }
                        // The target path is resolved through the activity's fileStore; the
                        // FileOutputStream below creates or overwrites that file.
                        String filePath = ((Quiz25_listActivity) mixedListAdapter.activity).fileStore.databasePath(fileName);
                        this.inputStream = new BufferedInputStream(connection.getInputStream());
                        this.outputStream = new FileOutputStream(filePath);
                        buffer = new byte[1024];
                        // Reads until read returns -1; only then are both streams flushed and
                        // closed and the url returned, so a null result means one of the handlers
                        // below ran.
                        while (true) {
                            int bytesRead = this.inputStream.read(buffer);
                            if (bytesRead == -1) {
                                this.outputStream.flush();
                                this.outputStream.close();
                                this.inputStream.close();
                                break;
                            }
                            total += bytesRead;
                            try {
                                // Integer percentage of the expected size: 2,500,000 of 5,000,000
                                // bytes gives 250,000,000 / 5,000,000 = 50. A zero contentLength
                                // throws here, and the catch only prints the exception, so the
                                // chunk is still written.
                                int progress = (int) (total * 100L / contentLength);
                                this.publishProgress(progress);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            this.outputStream.write(buffer, 0, bytesRead);
                            // Uses the ProgressRunnable constructor (target, totalBytes, kind,
                            // downloadedBytes) with kind 0; on the UI thread this calls
                            // updateProgress, which sets the progress field that onPostExecute
                            // later checks.
                            mixedListAdapter.activity.runOnUiThread(new ProgressRunnable(this, contentLength, 0, total));
                        }
                        return fileUrl;
                    } catch (MalformedURLException exception) {
                        try {
                            try {
                                ((Quiz25_listActivity) mixedListAdapter.activity).fileStore.deleteDatabase(fileName);
                            } catch (Exception exception2) {
                                exception2.printStackTrace();
                            }
                            if (this.inputStream != null) {
                                this.inputStream.close();
                            }
                            if (this.outputStream != null) {
                                this.outputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        exception.printStackTrace();
                    } catch (IOException ioException) {
                        try {
                            ((Quiz25_listActivity) mixedListAdapter.activity).fileStore.deleteDatabase(fileName);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        try {
                            if (this.inputStream != null) {
                                this.inputStream.close();
                            }
                            if (this.outputStream != null) {
                                this.outputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ioException.printStackTrace();
                    }
                } catch (MalformedURLException exception) {
                    try {
                        ((Quiz25_listActivity) mixedListAdapter.activity).fileStore.deleteDatabase(fileName);
                    } catch (Exception exception2) {
                        exception2.printStackTrace();
                    }
                    try {
                        if (this.inputStream != null) {
                            this.inputStream.close();
                        }
                        if (this.outputStream != null) {
                            this.outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    exception.printStackTrace();
                }
                return null;
            default:
                // Kind 1 repeats kind 0 with the Ec adapter and activity. It adds a
                // FileNotFoundException handler, and its percentage step has no try/catch of its
                // own.
                String fileUrl2 = params[0];
                QuizListEcAdapter quizListEcAdapter = (QuizListEcAdapter) adapter;
                System.currentTimeMillis();
                URLConnection connection2;
                try {
                    URL url = new URL(fileUrl2);
                    try {
                        connection2 = url.openConnection();
                    } catch (IOException exception) {
                        exception.printStackTrace();
                        connection2 = null;
                    }
                    try {
                        connection2.connect();
                        // the expected size must fit in an int
                        int contentLength = (int) fileSize.longValue();
                        if (fileSize.longValue() != contentLength) {
                            throw new ArithmeticException();
                        }
                        String filePath = quizListEcAdapter.activity.fileStore.databasePath(fileName);
                        this.inputStream = new BufferedInputStream(connection2.getInputStream());
                        this.outputStream = new FileOutputStream(filePath);
                        buffer = new byte[1024];
                        while (true) {
                            int bytesRead = this.inputStream.read(buffer);
                            if (bytesRead == -1) {
                                this.outputStream.flush();
                                this.outputStream.close();
                                this.inputStream.close();
                                break;
                            }
                            total += bytesRead;
                            // Same integer percentage as in kind 0; for example, 1,024 of 4,096
                            // bytes gives 25.
                            int progress = (int) (total * 100L / contentLength);
                            publishProgress(progress);
                            this.outputStream.write(buffer, 0, bytesRead);
                            // This argument order (target, downloadedBytes, totalBytes, kind)
                            // selects the other ProgressRunnable constructor; kind is still 0, so
                            // updateProgress runs just as for kind 0.
                            quizListEcAdapter.activity.runOnUiThread(new ProgressRunnable(this, total, contentLength, 0));
                        }
                        return fileUrl2;
                    } catch (FileNotFoundException exception) {
                        try {
                            quizListEcAdapter.activity.fileStore.deleteDatabase(fileName);
                        } catch (Exception exception2) {
                            exception2.printStackTrace();
                        }
                        try {
                            if (this.inputStream != null) {
                                this.inputStream.close();
                            }
                            if (this.outputStream != null) {
                                this.outputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        exception.printStackTrace();
                    } catch (MalformedURLException exception) {
                        try {
                            try {
                                quizListEcAdapter.activity.fileStore.deleteDatabase(fileName);
                            } catch (Exception exception2) {
                                exception2.printStackTrace();
                            }
                            if (this.inputStream != null) {
                                this.inputStream.close();
                            }
                            if (this.outputStream != null) {
                                this.outputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        exception.printStackTrace();
                    } catch (IOException ioException) {
                        try {
                            quizListEcAdapter.activity.fileStore.deleteDatabase(fileName);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        try {
                            if (this.inputStream != null) {
                                this.inputStream.close();
                            }
                            if (this.outputStream != null) {
                                this.outputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ioException.printStackTrace();
                    }
                } catch (MalformedURLException exception) {
                    try {
                        quizListEcAdapter.activity.fileStore.deleteDatabase(fileName);
                    } catch (Exception exception2) {
                        exception2.printStackTrace();
                    }
                    try {
                        if (this.inputStream != null) {
                            this.inputStream.close();
                        }
                        if (this.outputStream != null) {
                            this.outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    exception.printStackTrace();
                }
        }
        // Every kind 1 failure path ends here.
        return null;
    }

    @Override
    public final void onPostExecute(String downloadedUrl) {
        switch (this.kind) {
            case 0:
                super.onPostExecute(downloadedUrl);
                // Example: with a fileSize of 5,000,000 and a stream that ends after 3,000,000
                // bytes, the url is returned but progress is 60, so the file is deleted; the check
                // also fails when progress stays 0 because no chunk arrived.
                MixedListAdapter mixedListAdapter = (MixedListAdapter) adapter;
                // A download counts as successful only when it was read to the end and more than
                // 70 percent was reported. Otherwise the file is deleted and a failure toast is
                // shown.
                if (progress > 70.0F && downloadedUrl != null) {
                    // Refreshes the row before this position; for example, position 4 redraws item
                    // 3.
                    mixedListAdapter.notifyItemChanged(position - 1);
                    Toast.makeText(mixedListAdapter.activity, mixedListAdapter.activity.getString(R.string.download_successful), Toast.LENGTH_SHORT).show();
                } else {
                    ((Quiz25_listActivity) mixedListAdapter.activity).fileStore.deleteDatabase(fileName);
                    Toast.makeText(mixedListAdapter.activity, mixedListAdapter.activity.getString(R.string.download_Not_successful), Toast.LENGTH_SHORT).show();
                }
                ((Quiz25_listActivity) mixedListAdapter.activity).getClass();
                // An exception while dismissing is swallowed, so the toast shown above is not
                // affected.
                try {
                    if (this.progressDialog != null && this.progressDialog.isShowing()) {
                        this.progressDialog.dismiss();
                    }
                } catch (Exception exception) {
                    break;
                }
                break;
            default:
                super.onPostExecute(downloadedUrl);
                QuizListEcAdapter quizListEcAdapter = (QuizListEcAdapter) adapter;
                // Kind 1 keeps or deletes the file by the same rule: more than 70 percent and a
                // non-null url.
                if (progress > 70.0F && downloadedUrl != null) {
                    quizListEcAdapter.notifyItemChanged(position - 1);
                    Toast.makeText(quizListEcAdapter.activity, quizListEcAdapter.activity.getString(R.string.download_successful), Toast.LENGTH_SHORT).show();
                } else {
                    quizListEcAdapter.activity.fileStore.deleteDatabase(fileName);
                    Toast.makeText(quizListEcAdapter.activity, quizListEcAdapter.activity.getString(R.string.download_Not_successful), Toast.LENGTH_SHORT).show();
                }
                quizListEcAdapter.activity.getClass();
                try {
                    if (this.progressDialog != null && this.progressDialog.isShowing()) {
                        this.progressDialog.dismiss();
                    }
                } catch (Exception exception2) {
                }
        }
    }

    /**
     * Lets other code trigger publishProgress; the array must really be an Integer[], not just
     * hold Integers, or the cast throws ClassCastException.
     */
    public static void publishProgressValues(DownloadTask task, Object[] values) {
        task.publishProgress((Integer[]) values);
    }

    /**
     * ProgressRunnable calls this on the UI thread. The percentage is a float, so 512,000 of
     * 1,024,000 bytes gives 50.0, and a zero total does not throw here. It stores the percentage
     * in progress, retitles the dialog and sets its bar, publishes the int value again and puts
     * quiz_isDow = true into the editor; any exception is printed, and the steps after it are
     * skipped.
     */
    public static void updateProgress(DownloadTask task, long downloadedBytes, int totalBytes) {
        task.getClass();
        float percent = ((float) downloadedBytes / ((float) totalBytes)) * 100.0f;
        try {
            task.progress = percent;
            task.progressDialog.setTitle(" جاري التحميل ....");
            task.progressDialog.setProgress((int) percent);
            task.publishProgress((int) percent);
            task.prefsEditor.putBoolean("quiz_isDow", true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
