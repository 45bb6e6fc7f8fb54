// Stand-in for the speech detection SDK's voice-activity engine: no native engine, so it acknowledges a start and never detects a voice in the audio it is fed.
package com.xiaoju.speechdetect.vad;

import app.speech2.Engine;
import speech.callback.VadCallback;

public class DefaultVadEngine implements Engine {
    private VadCallback listener;

    @Override
    public void setListener(VadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void handle(String type, String data, byte[] buffers, int offset, int len) {
        VadCallback current = listener;
        if ("vad.start".equals(type) && current != null) {
            current.send("vad.started", "", null, 0, 0);
        }
    }
}
