// Stand-in for the speech SDK's cloud recognizer: no microphone or speech service here, so a session opens, hears nothing and ends with an empty result.
package com.xiaoju.didispeech.asr;

import android.content.Context;

import engine.Recognizer;
import event.EventListener2;

public class AsrEngine implements Recognizer {
    private EventListener2 listener;
    private boolean open;

    public AsrEngine(Context context) {
    }

    @Override
    public void send(String command, String params, byte[] data, int offset, int length) {
        if ("asr2v.start".equals(command)) {
            open = true;
            emit("asr2v.ready", "");
        } else if ("asr2v.stop".equals(command)) {
            if (open) {
                emit("asr2v.end", "");
                emit("asr2v.finish", "{\"result\":\"\"}");
                close();
            }
        } else if ("asr2v.cancel".equals(command)) {
            if (open) {
                close();
            }
        }
    }

    private void close() {
        open = false;
        emit("asr2v.closed", "");
    }

    private void emit(String event, String params) {
        EventListener2 l = listener;
        if (l != null) {
            l.onEvent(event, params, null, 0, 0);
        }
    }

    @Override
    public void setListener(EventListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void removeListener(EventListener2 listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }
}
