package app.courses.ui;

import app.ui.FileDownloadTask;

/**
 * Runnable that passes a saved cookie, index and timestamp to FileDownloadTask.updateProgress when
 * run.
 */
public final class DelayedCallback implements Runnable {

    public final FileDownloadTask target;
    public final long cookie;
    public final int index;
    public final long timestamp;

    public DelayedCallback(FileDownloadTask target, long cookie, int index, long timestamp) {
        this.target = target;
        this.cookie = cookie;
        this.index = index;
        this.timestamp = timestamp;
    }
    @Override
    public final void run() {
        // Values are read at run time from the fields fixed at construction.
        int index = this.index;
        long timestamp = this.timestamp;
        FileDownloadTask.updateProgress(target,cookie,index,timestamp);
    }
}
