package app.courses.ui;

import app.ui.FileDownloadTask;

/**
 * Runnable that passes the downloaded bytes, total size and start time to FileDownloadTask.updateProgress
 * when run.
 */
public final class DownloadProgressRunnable implements Runnable {

    public final FileDownloadTask target;
    public final long downloadedBytes;
    public final int totalBytes;
    public final long startTime;

    /**
     * Each instance holds the values of one progress step, so several posted runnables each keep
     * their own numbers.
     */
    public DownloadProgressRunnable(FileDownloadTask target, long downloadedBytes, int totalBytes, long startTime) {
        this.target = target;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.startTime = startTime;
    }
    @Override
    public final void run() {
        // Values are read at run time from the fields fixed at construction.
        FileDownloadTask.updateProgress(target,downloadedBytes,totalBytes,startTime);
    }
}
