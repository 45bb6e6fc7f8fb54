/*
 * Wraps a recognition engine in a process-wide client that starts, stops and cancels sessions and
 * forwards engine events to one AsrListener. start() cancels any running session and builds a
 * fresh engine. It then fills default extras and sends a JSON parameter string built from the
 * intent extras through a config file. Each engine callback is posted to the main thread and
 * turned into a numeric status code. The volatile cancelled, recording and micOpen flags, written
 * by cancel() and by those main-thread tasks, decide which partial, audio and closed events reach
 * the listener.
 */
package speech.wake;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.util2.ConfigLoader;
import app.util2.LogUtil;
import app.util2.MainThreadHandler;
import app.util2.ParseUtil;
import app.util2.VolumeUtil;

import com.xiaoju.didispeech.asr.AsrEngine;

import event.EventListener2;
import engine.Recognizer;

import java.util.Map;

import org.json.JSONObject;

public class SpeechAsrClient {
    /**
     * Default endpoint put into the intent when the caller gives no url extra.
     */
    public static final String SERVICE_URL = "https://speech-api.example/asr/v2";
    public final String logTag = "SpeechAsrClient--->";
    public static SpeechAsrClient INSTANCE;
    public AsrListener listener;
    public Recognizer recognizer;
    public final Context appContext;
    /**
     * Set by cancel() and cleared by a main-thread task posted in start(); while true, partial and
     * audio events are dropped.
     */
    public volatile boolean cancelled = false;
    /**
     * Set by the begin event and cleared by the ready event; audio chunks reach the listener only
     * while it is true.
     */
    public volatile boolean recording = false;
    /**
     * Set on ready and cleared by the first closed event after it, so only one closed notification
     * (1009) is delivered per ready.
     */
    public volatile boolean micOpen = false;
    /**
     * Runs the intent's extras through the parser loaded from assistant-config.xml and serializes
     * the resulting map as one JSON object string, which start() sends as the engine's start
     * parameters.
     */
    public final String buildParams(Intent intent) {

        Bundle bundle = intent.getExtras();
        Map<String, Object> props = ConfigLoader.load(appContext, "assistant-config.xml").parse(bundle);
        return new JSONObject(props).toString();

    }

    public SpeechAsrClient(Context context) {
        this.appContext = context.getApplicationContext();

    }

    /**
     * Double-checked creation of one client per process; only the first caller's context is used,
     * and later contexts are ignored.
     */
    public static SpeechAsrClient getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SpeechAsrClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SpeechAsrClient(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns 1 when intent or listener is null, otherwise 0 after the start command is sent. The
     * old session is cancelled and a new engine built before the null checks, so even a rejected
     * call ends the previous session. Example: an intent with neither url nor param_11 goes out
     * with url set to SERVICE_URL and param_11 set to 1.
     */
    public int start(Intent intent, AsrListener listener) {
        // Sets cancelled and detaches the handler from the old engine before initEngine replaces
        // it.
        cancel();

        initEngine(appContext);
        this.listener = listener;
        if (null == intent || null == listener) {
            return 1;
        }
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            intent.putExtra("url", SERVICE_URL);
        }
        // Read back and rewritten so the extra is always present in the serialized parameters,
        // defaulting to 1.
        int type = intent.getIntExtra("param_11", 1);
        intent.putExtra("param_11", type);
        // Reset on the main thread after already-posted events run, so partial and audio events
        // of this session get through.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelled = false;
            }
        });
        // Parameters are built only after the defaults above are written into the intent, so they
        // include url and param_11.
        recognizer.send("asr2v.start", buildParams(intent), null, 0, 0);

        return 0;
    }

    /**
     * Calls this object's cancel() only when a shared instance exists, rechecking under the class
     * lock.
     */
    public void cancelInstance() {
        if (INSTANCE != null) {
            synchronized (SpeechAsrClient.class) {
                if (INSTANCE != null) {
                    cancel();
                }
            }

        }
    }

    /**
     * Creates a fresh engine on each call and registers the same eventHandler, so events from
     * every session go through the translation below.
     */
    public final void initEngine(Context context) {
        recognizer = new AsrEngine(context);
        recognizer.setListener(this.eventHandler);


    }


    /**
     * Maps each engine event to a main-thread listener call: partial 1006, finish 1007, ready
     * 1001, begin 1002, audio 1004 followed by volume 1003, end 1005, closed 1009, and error to
     * onError.
     */
    public final EventListener2 eventHandler = new EventListener2() {
        @Override
        public void onEvent(final String type, final String data, final byte[] buf, final int offset, final int len) {
            if ("asr2v.partial".equals(type)) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Partial results are dropped while cancelled, which stays true until the
                        // reset posted by start() runs.
                        if (!cancelled) {
                            listener.onEventStatusChange(1006, data);
                        }
                    }
                });
            }
            if ("asr2v.finish".equals(type)) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.info(logTag + "the asr is end-->" + data);
                        // No flag is checked here, so finish is delivered even after cancel().
                        listener.onEventStatusChange(1007, data);
                    }
                });
            }
            if ("asr2v.ready".equals(type)) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ready clears recording and arms micOpen, so the next closed event is
                        // reported.
                        recording = false;
                        micOpen = true;
                        listener.onEventStatusChange(1001, "");
                    }
                });
            }
            if ("asr2v.begin".equals(type)) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.info(logTag + "the vad start");
                        listener.onEventStatusChange(1002, "");
                        // recording is set after the listener call, so audio posted from now on is
                        // forwarded.
                        recording = true;

                    }
                });
            }
            if ("asr2v.audio".equals(type)) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            if (recording) {

                                // The slice is copied so the listener gets its own array of
                                // exactly len bytes; for example, offset 320 and len 640 yield a
                                // 640-byte array taken from positions 320 to 959.
                                byte[] bufCopy = new byte[len];
                                System.arraycopy(buf, offset, bufCopy, 0, len);
                                listener.onEventStatusChange(1004, bufCopy);
                                // Volume is computed from the same copied chunk and reported right
                                // after the bytes as status 1003.
                                float volume=VolumeUtil.calculate(bufCopy);
                                listener.onEventStatusChange(1003, volume);

                            }

                        }
                    }
                });
            }
            if ("asr2v.end".equals(type)) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.info(logTag + "the vad end");
                        if (listener != null) {
                            listener.onEventStatusChange(1005, data);
                        }
                    }
                });
            }
            if ("asr2v.closed".equals(type)) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A closed event without a preceding ready, or a repeated closed event, is
                        // ignored.
                        if (!micOpen) {
                            return;
                        }
                        LogUtil.info(logTag + "the mic is closed");
                        if (listener != null) {
                            listener.onEventStatusChange(1009, data);

                        }
                        micOpen = false;
                    }
                });
            }
            if ("asr2v.error".equals(type)) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The data must be JSON with an asr_error string; its leading integer
                            // becomes the error code and the whole data string is the message. Any
                            // failure is only printed, so the listener then gets no error call.
                            JSONObject object = new JSONObject(data);
                            String errorCode=object.getString("asr_error");
                            listener.onError(ParseUtil.parseLeadingInt(errorCode), data);
                            LogUtil.error(logTag + "error=="+errorCode);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }


        }
    };

    /**
     * Acts only once an engine exists. Setting cancelled first drops partial and audio events
     * already posted, and removing the handler stops further events from this engine.
     */
    public void cancel(){
        if (recognizer!=null){
            cancelled=true;
            recognizer.send("asr2v.cancel",null,null,0,0);
            recognizer.removeListener(eventHandler);

        }
    }

    public void setListener(AsrListener listener) {
        this.listener = listener;
    }

    /**
     * Sends stop without setting cancelled, so later partial and audio events are still forwarded.
     */
    public void stop() {
        if (recognizer != null) {
            recognizer.send("asr2v.stop", null, null, 0, 0);
        }
    }
}
