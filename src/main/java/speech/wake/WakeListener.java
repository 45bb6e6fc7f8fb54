/*
 * Callback receiving wake-word status codes with payloads, and numeric errors.
 */
package speech.wake;

public interface WakeListener {
    void onEventStatusChange(int stat, Object msg);
    void onError(int errorCode, Object msg);
}
