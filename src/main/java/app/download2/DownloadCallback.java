/*
 * Routes DownloadListener's onComplete into onSuccess with the same path and MD5, so an
 * implementation writes onSuccess, onProgress and onError.
 */
package app.download2;

/**
 * A download listener that speaks of success: the finished file's path and MD5. The failure
 * callback (onFailure(Exception, DownloadError)) joins once the speech SDK's DownloadError type
 * is in the build.
 */
public interface DownloadCallback extends DownloadListener {

    void onSuccess(String filePathName, String fileMd5);

    @Override
    default void onComplete(String filePath, String md5) {
        onSuccess(filePath, md5);
    }
}
