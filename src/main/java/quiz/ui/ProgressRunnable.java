package quiz.ui;

import com.inmobi.media.g6_2;
import com.inmobi.media.r6_2;

/**
 * Runnable posted to the UI thread to report download progress. Kind 0 updates a DownloadTask; any
 * other kind forwards the values to r6_2.b, so the target must then be a g6_2.
 */
public final class ProgressRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final long downloadedBytes;
    public final int totalBytes;

    public ProgressRunnable(Object target, int totalBytes, int kind, long downloadedBytes) {
        this.kind = kind;
        this.target = target;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // This must run on the UI thread because updateProgress touches the progress
                // dialog.
                DownloadTask.updateProgress((DownloadTask) this.target, this.downloadedBytes, this.totalBytes);
                break;
            default:
                r6_2.b((g6_2) this.target, this.downloadedBytes, this.totalBytes);
        }
    }
}
