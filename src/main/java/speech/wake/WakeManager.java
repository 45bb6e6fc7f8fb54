/*
 * Drives a native wake-word detector through an event manager held in a static field and relays
 * its events to one WakeListener. getInstance returns the holder's singleton and creates a new
 * manager whenever the application context changes. start calls loadModel when not yet
 * initialized, which registers this object as event listener and initializes the native model from
 * the assistant resource path, then sends the start command with its options as JSON. feed pushes
 * audio; stop, cancel and resume are plain commands, and release also unregisters and clears
 * initialized so the next start loads the model again.
 */
package speech.wake;

import android.content.Context;

import util.LogUtil;
import app.util2.ParseUtil;

import com.didi.speech.res.SpeechResManager;
import com.didi.speech.res.store.AssistantRes;
import com.xiaoju.didispeech.wake.WakeUpJni;

import event.EventListener2;
import event.EventManager;
import speech.detect.JsonConverter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import hf0.WakeUpManager;

public class WakeManager implements EventListener2 {
    public Context context;
    /**
     * Static, so every WakeManager shares it; getInstance replaces it when a different application
     * context arrives.
     */
    public static EventManager recognizer;
    public WakeListener listener;
    /**
     * True only after initModel returned 0; lets loadModel return early and is cleared by release.
     */
    public volatile boolean initialized;
    public static WakeManager INSTANCE;

    /**
     * The holder's instance starts with no context, so the first call stores the application
     * context and creates the manager; later calls with the same application context reuse both. A
     * null listener keeps the current one.
     */
    public static WakeManager getInstance(Context context, WakeListener listener) {
        INSTANCE = InstanceHolder.INSTANCE;
        if (INSTANCE.context != context.getApplicationContext()) {
            INSTANCE.context = context.getApplicationContext();
            recognizer = new WakeUpManager();
        }

        if (listener != null) {
            INSTANCE.listener = listener;
        }
        return INSTANCE;
    }


    /**
     * A null map becomes an empty one, and the sample entry is always overwritten with 16000.
     * Unlike getInstance, this method assigns the listener even when it is null.
     */
    public void start(WakeListener listener, Map map) {
        if (!initialized) {
            loadModel();
        }


        if (map == null) {
            map = new HashMap();
        }
        INSTANCE.listener = listener;
        map.put("sample", 16000);

        recognizer.onCommand("wp.start", JsonConverter.toJsonObject(map).toString
                (), null, 0, 0);
    }

    /**
     * Holder idiom: the singleton is created when this nested class is first initialized, which
     * the JVM does once.
     */
    public static class InstanceHolder {
        public static WakeManager INSTANCE = new WakeManager();
    }

    /**
     * Returns 0 when already initialized, -1 when the model config file is missing, and otherwise
     * initModel's code; each nonzero result also sends error 5001 to the listener. Example:
     * resource path /r and config w.conf give /r/w.conf on Unix.
     */
    public int loadModel() {
        if (initialized) {
            return 0;
        }

        // Registered before loading, so events from the manager reach onEvent.
        recognizer.addListener(this);
        AssistantRes res = SpeechResManager.Companion.getInstance().getAssistantRes("assistant_wakeup", true);

        StringBuilder builder = new StringBuilder();
        builder.append(res.getPath())
                .append(File.separator)
                .append(res.getModelConf());

        if (!new File(builder.toString()).exists()) {
            if (null != this.listener) {
                this.listener.onError(5001,"wakeUp Model init is error");
            }
            return -1;
        }


        int code = WakeUpJni.initModel(builder.toString());

        if (code != 0) {
            if (null != listener) {
                listener.onError(5001,"wakeUp Model init is error");
            }

            initialized = false;
        } else {
            initialized = true;
        }
        return code;
    }

    /**
     * Clears initialized so the next start or loadModel registers and loads the model again.
     */
    public void release() {
        recognizer.onCommand("wp.release", null, null, 0, 0);
        recognizer.removeListener(this);
        initialized = false;
    }

    /**
     * Passes the whole array as one chunk; a null buffer throws before any command is sent.
     */
    public final void feed(byte[] buffer) {
        recognizer.onCommand("wp.buffer", null, buffer, 0, buffer.length);
    }

    public void resume() {
        recognizer.onCommand("wp.resume", null, null, 0, 0);
    }

    public void stop() {
        recognizer.onCommand("wp.stop", null, null, 0, 0);
    }

    public void cancel() {
        recognizer.onCommand("wp.cancel", null, null, 0, 0);
    }
    @Override
    public void onEvent(String event, String data, byte[] arg1, int arg2, int arg3) {

        try {
            JSONObject json = new JSONObject(data);
            switch (event) {
                case "wake.up":
                    if (null != listener) {
                        String word = json.getString("word");
                        listener.onEventStatusChange(2002,word);
                    }
                    break;
                case "wp.ready":
                    if (null != listener) {
                        listener.onEventStatusChange(2001,arg3);
                    }

                    break;
                case "wp.error":
                    if (this.listener != null) {
                        try {
                            String errorStr = new JSONObject(data).getString("error");
                            // The leading integer of the error string becomes the code, and
                            // getHashSuffix of the same string becomes the message.
                            listener.onError(ParseUtil.parseLeadingInt(errorStr),ParseUtil.getHashSuffix(errorStr));
                        } catch (JSONException e) {
                            LogUtil.error("json is error ==" + e.getMessage());
                        }

                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
    }
}
