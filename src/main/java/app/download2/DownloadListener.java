package app.download2;

/**
 * Follows one download of the download manager. The failure callback
 * (onError(Exception, DownloadError)) joins once the speech SDK's DownloadError type is in the
 * build.
 */
public interface DownloadListener {

    void onProgress(long total, long downloaded);

    /** The file is complete and its MD5 matched. */
    void onComplete(String filePath, String md5);
}
