/*
 * Dispatcher contract. A SpeechCallback is attached or detached, and typed commands with text and
 * a byte range come in through send.
 */
package speech.callback;

/**
 * A voice-activity dispatcher: takes detect.* commands and engine events through send, and
 * reports detection events to the attached callback.
 */
public interface VadCallback {
    void attachCallback(SpeechCallback callback);

    void detachCallback(SpeechCallback callback);

    void send(String type, String data, byte[] buffers, int offset, int len);
}
