/*
 * Defines two status codes and an error callback taking a code and message.
 */
package w4;

public interface FetchCallback {

    int STATUS_PENDING = 1;

    int STATUS_DONE = 2;

    void onError(int error, String message);
}
