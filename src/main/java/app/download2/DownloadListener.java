/*
 * onProgress gives the total first, then the bytes so far; onError pairs the exception with a
 * DownloadError kind.
 */
package app.download2;

import com.xiaoju.speech.download.DownloadError;

/**
 * What a {@link DownloadManager} download reports: progress, the checked file, or the error.
 */
public interface DownloadListener {

    void onProgress(long total, long downloaded);

    void onComplete(String path, String md5);

    void onError(Exception e, DownloadError error);
}
