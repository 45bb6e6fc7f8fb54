package upgrade.download;

import java.io.File;

/**
 * Receives the progress and result of one download task, on the main thread.
 */
public interface DownloadStateListener {

    /**
     * Percent downloaded, 1 to 100.
     */
    void onProgress(int progress);

    /**
     * The download failed with the given error code.
     */
    void onError(Throwable throwable, int errorCode);

    /**
     * The download was cancelled.
     */
    void onCancel();

    /**
     * The whole file is downloaded and renamed to its final name.
     */
    void onComplete(File file);
}
