/*
 * Contract pairing a timeout length from getTimeout with an onTimeout notification.
 */
package voice.presenter;

public interface TimeoutCallback {
    void onTimeout();
    long getTimeout();
}
