// Stand-in for the speech-synthesis SDK's synthesizer base: keeps context, listener and parameters; the engines are the app's subclasses (type 0 offline, 1 embedded), and with no engine speaking reports an error; when the engine class is absent, a plain engine stands in.
package com.didi.speechsynthesizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.speechsynthesizer.publicutility.SpeechError;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SpeechSynthesizer {
    public static final int ERROR_NO_ENGINE = -1;
    static final String[] ENGINES = {"iw.OfflineSynthesizer", "iw.EmbeddedSynthesizer"};

    public Context context;
    public Handler handler = new Handler(Looper.getMainLooper());
    public String serviceUrl = "";
    public SpeechSynthesizerListener listener;
    public boolean playerInitialized;
    protected final Map<String, Object> params = new ConcurrentHashMap<>();

    /** The engine of that type (0 offline, 1 embedded), found by its class's getInstance. */
    public static SpeechSynthesizer newInstance(int type, Context context, SpeechSynthesizerListener listener) {
        if (type < 0 || type >= ENGINES.length) {
            throw new IllegalArgumentException("engine type " + type);
        }
        try {
            Method m = Class.forName(ENGINES[type]).getMethod("getInstance", Context.class, String.class, SpeechSynthesizerListener.class);
            return (SpeechSynthesizer) m.invoke(null, context, "", listener);
        } catch (ClassNotFoundException e) {
            return new PlainSynthesizer(context, listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no synthesis engine of type " + type, e);
        }
    }

    public void setParam(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public abstract int initEngine();

    public abstract int initEngineInternal(boolean forceReInit);

    public abstract int loadModel(String modelId);

    public abstract int getEngineType();

    public abstract void releaseSynthesizer();

    public int synthesizeDomainVoice(String domain, String text, SpeechSynthesizerListener l) {
        return synthesizeAndSpeak(text, false, l);
    }

    /** Engines speak through their own players; this base has none and reports that as an error. */
    public int synthesizeAndSpeak(String text, boolean ssml, SpeechSynthesizerListener l) {
        if (l != null) {
            listener = l;
        }
        if (listener != null) {
            listener.onError(this, new SpeechError(ERROR_NO_ENGINE, "no synthesis engine"));
        }
        return ERROR_NO_ENGINE;
    }

    public void cancel() {
        if (listener != null) {
            listener.onCancel(this);
        }
    }
}
