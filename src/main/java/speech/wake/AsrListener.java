/*
 * Callback receiving speech recognition status codes with payloads, and numeric errors.
 */
package speech.wake;

public interface AsrListener {
    void onEventStatusChange(int stat, Object msg);

    void onError(int errorCode, Object msg);
}
