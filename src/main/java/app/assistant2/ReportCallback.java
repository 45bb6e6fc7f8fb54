/*
 * Receives report results: key and URL, indexed errors, and size progress.
 */
package app.assistant2;

public interface ReportCallback {

    void onSuccess(String key, String url);

    void onError(Exception e, int index);

    void onProgress(long optSize, long mTotalSize);
}
