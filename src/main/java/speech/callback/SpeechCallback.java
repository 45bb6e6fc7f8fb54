/*
 * One callback for every detection event: a name, a message, optional bytes and two integers.
 */
package speech.callback;

/**
 * Receives the detection events (detect.ready, detect.asr, detect.result, detect.error) on the
 * main thread.
 */
public interface SpeechCallback {
    void onEvent(String name, String message, byte[] data, int arg1, int arg2);
}
