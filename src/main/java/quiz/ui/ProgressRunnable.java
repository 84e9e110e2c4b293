package quiz.ui;

/**
 * Runnable posted to the UI thread to report download progress. Kind 0 updates a DownloadTask.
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

    /** Same runnable with the downloaded bytes before the total, as the Ec download posts it. */
    public ProgressRunnable(Object target, long downloadedBytes, int totalBytes, int kind) {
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
        }
    }
}
