/*
 * A voice-activity engine: it receives typed commands, with optional audio bytes, and reports back
 * through one listener.
 */
package app.speech2;

import speech.callback.VadCallback;

/**
 * A voice-activity engine: takes vad.* commands and sends its events (vad.started, vad.error,
 * detect.result) back through the listener.
 */
public interface Engine {
    void setListener(VadCallback listener);

    void handle(String type, String data, byte[] buffers, int offset, int len);
}
