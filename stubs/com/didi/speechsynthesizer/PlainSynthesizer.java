// Stand-in for the speech-synthesis SDK's engine: no audio; each text is reported started and finished to its listener, in order, on the main thread.
package com.didi.speechsynthesizer;

import android.content.Context;

public class PlainSynthesizer extends SpeechSynthesizer {
    public static final int ERROR_EMPTY_TEXT = -2;
    private final Object token = new Object();

    public PlainSynthesizer(Context context, SpeechSynthesizerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int initEngine() {
        return 0;
    }

    @Override
    public int initEngineInternal(boolean forceReInit) {
        return 0;
    }

    @Override
    public int loadModel(String modelId) {
        return 0;
    }

    @Override
    public int getEngineType() {
        return 1;
    }

    @Override
    public void releaseSynthesizer() {
        handler.removeCallbacksAndMessages(token);
    }

    @Override
    public int synthesizeDomainVoice(String domain, String text, SpeechSynthesizerListener l) {
        return synthesizeAndSpeak(domain != null && text == null ? domain : text, false, l);
    }

    @Override
    public int synthesizeAndSpeak(String text, boolean ssml, SpeechSynthesizerListener l) {
        final SpeechSynthesizerListener target = l != null ? l : listener;
        listener = target;
        if (text == null || text.isEmpty()) {
            // refused at once: the caller reads the code, no callback follows
            return ERROR_EMPTY_TEXT;
        }
        if (target != null) {
            handler.postAtTime(() -> {
                target.onStartWorking(this);
                target.onSpeechStart(this);
                target.onSynthesizeFinish(this);
                target.onSpeechFinish(this);
            }, token, android.os.SystemClock.uptimeMillis());
        }
        return 0;
    }

    @Override
    public void cancel() {
        handler.removeCallbacksAndMessages(token);
        super.cancel();
    }
}
