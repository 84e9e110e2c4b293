package remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs Activity_listCours's JSON downloads one at a time off the main thread. */
public class FileDownloader {
    public final ExecutorService executor;
    public final Handler mainHandler;
    public final Context context;

    public FileDownloader(Context context) {
        // The application context keeps a queued download from holding an activity.
        this.context = context.getApplicationContext();
        // Downloads run in submission order and never two at once, so they never share
        // cours.json.tmp.
        this.executor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
}
