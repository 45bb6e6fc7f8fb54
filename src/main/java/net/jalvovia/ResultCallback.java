/*
 * Callback used by HttpClient.fetch to report success, cancellation or an int error code.
 */
package net.jalvovia;

public interface ResultCallback {

    void onSuccess();

    void onCancel();

    void onError(int e);
}
