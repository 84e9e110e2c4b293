package download;

/** Told on the main thread when a DownloadTask ends; index is the 1-based number given to start(). */
public interface DownloadCallback {
    /**
     * success is false when the download failed; no file is then left at the destination path.
     */
    void onDownloadComplete(int index, String fileName, boolean success);
}
