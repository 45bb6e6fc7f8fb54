/*
 * Routes speech-detection messages between a caller and a VAD engine, which is chosen once at
 * construction from an ApolloConfig flag. Commands of type detect.* become vad.* calls on the
 * engine. Engine-side types such as vad.started and vad.error, and the detect.asr and
 * detect.result types, are turned into events for the single registered SpeechCallback and posted
 * to the main looper. detect.start is the only step that registers this object as the engine's
 * listener, so it must come before the other engine commands.
 */
package app.speech2;

import android.os.Handler;
import android.os.Looper;

import com.xiaoju.speechdetect.framework.upload.ExceptionUtil;
import com.xiaoju.speechdetect.framework.utils.SpeechLogger;
import com.xiaoju.speechdetect.vad.DefaultVadEngine;

import speech.callback.SpeechCallback;
import speech.callback.VadCallback;
import speech.detect.ApolloConfig;
import speech.detect.DetectReporter;
import vad.detect.NewDnnVadEngine;

public class SpeechDispatcher implements VadCallback {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Throttles logging: it counts up to 3001, and the next send logs and resets it, so one log
     * line is written every 3002 successful sends.
     */
    public int mSendVadDataCount = 0;
    public SpeechCallback callback;
    public Engine vadEngine;

    /**
     * The flag is read only here; changing it later does not swap the engine of an existing
     * dispatcher.
     */
    public SpeechDispatcher() {
        if (ApolloConfig.isEnabled("Android_vad_new_dnn_tag")) {
            this.vadEngine = new NewDnnVadEngine();
        } else {
            this.vadEngine = new DefaultVadEngine();
        }

    }

    @Override
    public void attachCallback(SpeechCallback callback) {
        this.callback = callback;
    }

    @Override
    public void detachCallback(SpeechCallback callback) {
        this.callback = null;
    }


    @Override
    public void send(final String type, final String data, final byte[] buffers, final int offset, final int len) {
        try {
            dispatchMessage(type, data, buffers, offset, len);
            // The counter only moves when dispatch did not throw; any exception, including one
            // from the engine, is caught below and reported, so it never reaches the caller.
            if (mSendVadDataCount > 3000) {
                mSendVadDataCount = 0;
                SpeechLogger.logI("send type=" + type);
                DetectReporter.getReporter().reportInfoIfEnabled(0, "send vad", type, type);
            } else {
                mSendVadDataCount++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DetectReporter.getReporter()
                    .reportInfoAlways(0, "vad task send error", ExceptionUtil.getStackTraceString(e),
                            type);
        }
    }

    public final void dispatchMessage(String type, String data, byte[] buffers, int offset, int len) throws Exception {
        String internalType = type;
        // A null type throws NullPointerException at this switch, which send catches; unknown
        // types fall through to default and are ignored.
        switch (internalType) {
            case "detect.start":
                this.vadEngine.setListener(this);
                this.vadEngine.handle("vad.start", data, (byte[]) null, 0, 0);
                return;
            case "detect.data":
                this.vadEngine.handle("vad.send", data, buffers, offset, len);
                return;
            case "detect.stop":
                this.vadEngine.handle("vad.stop", data, (byte[]) null, 0, 0);
                return;
            case "detect.exit":
                this.vadEngine.handle("vad.exit", data, (byte[]) null, 0, 0);
                return;
            case "vad.started":
                // The data string is dropped here, and listeners receive an empty message.
                this.postEvent("detect.ready", "", (byte[]) null, 0, 0);
                return;
            case "detect.asr":
                this.postEvent("detect.asr", data, (byte[]) null, 0, 0);
                return;
            case "detect.result":
                this.postEvent("detect.result", data, (byte[]) null, 0, 0);
                return;
            case "vad.error":
                this.postEvent("detect.error", data, (byte[]) null, 0, 0);
                return;
            default:
        }
    }

    public final void postEvent(final String eventName, final String message, final byte[] data, final int arg1,
                           final int arg2) {
        synchronized (this) {
            // Checks for a callback when posting, so events raised while no callback is attached
            // are discarded rather than queued.
            if (this.callback != null) {
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the callback again when the task runs and drops the event if it
                        // was detached between post and run; arg1 and arg2 are always sent as 0.
                        SpeechCallback current = SpeechDispatcher.this.callback;
                        if (current != null) {
                            current.onEvent(eventName, message, data, 0, 0);
                        }
                    }
                });
            }

        }
    }
}
