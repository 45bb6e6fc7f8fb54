/*
 * Single-method callback that is invoked to trigger a retry.
 */
package navi.callback;

public interface RetryCallback {

    void onRetry();

}
