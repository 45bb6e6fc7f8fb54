/*
 * Runs wake-word detection. onEvent parses a JSON parameter string and handles wp.start, wp.stop
 * and wp.release. Starting registers this object as a frame sink on the shared AudioRecorder;
 * onFrame writes the incoming frames into an AudioPipe. run, submitted to a single-thread
 * executor, reads fixed blocks from the pipe, feeds them to WakeUpJni.detect, and on a positive
 * result posts wake.up to listeners on the main thread. The stopped flag and every native engine
 * call are guarded by the WakeUpManager class lock, shared by all instances.
 */
package hf0;

import android.os.Handler;
import android.os.Looper;

import event.EventListener2;
import event.EventManager;
import recording.AudioRecorder;
import util.AudioPipe;
import util.LogUtil;
import util.IoUtils;
import speech.local.FrameSupport;

import com.xiaoju.didispeech.wake.WakeUpJni;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class WakeUpManager implements EventManager, FrameSupport.FrameSink, Runnable {

    public final String logTag = "EventManagerWake---->";
    /**
     * volatile so run's unlocked loop check sees a stop made on another thread; starting as true
     * lets the first wp.start through.
     */
    public volatile boolean stopped;
    public AudioPipe recorder;
    public final Set<EventListener2> listeners = new HashSet<EventListener2>();
    public AudioRecorder recognizer;
    public int sampleRate;
    public OutputStream outputStream;
    public InputStream inputStream;
    // 每次送入唤醒引擎的音频数据
    public final byte[] audioBuffer = new byte[5280];

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public WakeUpManager() {
        recorder = new AudioPipe(2 * 16000);
        recorder.open();
        outputStream = recorder.getOutputStream();
        inputStream = recorder.getInputStream();
        stopped = true;
    }

    /**
     * Names are matched independently and unknown names do nothing. wp.start needs an int "sample"
     * in params; without it getInt throws JSONException, onEvent logs it, and nothing starts.
     */
    private void dispatchWakeEvent(String event, JSONObject params, byte[] data, int offset, int length) throws JSONException {
        if ("wp.start".equals(event)) {
            sampleRate = params.getInt("sample");
            startRecognizer(params);
        }
        if ("wp.stop".equals(event)) {
            //STOP
            stopRecognizer();
        }
        if ("wp.release".equals(event)) {
            //释放资源
            stopRecognizer();
            // Release takes the same lock that wraps detect in run, so it cannot interleave with a
            // detect call on the worker.
            synchronized (WakeUpManager.class) {
                WakeUpJni.release();
            }
        }
    }

    private void stopRecognizer() {
        synchronized (WakeUpManager.class) {
            // Stopping twice is a no-op. Setting stopped under the lock makes run exit at its next
            // loop check or at its check after reading.
            if (!stopped) {
                recognizer.removeSinkOrClear(this, false);
                stopped = true;
            }
        }
    }

    /**
     * Posts one Runnable per listener, and only the iteration holds the listeners lock. Listeners
     * get params as a JSON string, DEFAULT_PARAMS if null, with offset and length set to 0.
     */
    private void postEvent(final String event, final JSONObject params,
                           final byte[] data, int offset, int length) {
        synchronized (listeners) {
            for (final EventListener2 listener : listeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEvent(event, (params == null ? EventManager.DEFAULT_PARAMS : params).toString(),
                                data, 0, 0);
                    }
                });
            }
        }
    }

    @Override
    public void addListener(EventListener2 listener) {
        synchronized (listeners) {
            // Null is ignored; the set keeps one entry per listener, so registering twice still
            // notifies once.
            if (listener != null) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void removeListener(EventListener2 listener) {
        synchronized (listeners) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public void onFrame(byte[] data, int length) {
        // Frames arrive here once startRecognizer registers this object with addSink; a failed
        // write is only logged, so that frame never reaches run.
        try {
            outputStream.write(data, 0, length);
        } catch (IOException e) {
            LogUtil.error(logTag +"write data is error==" + e.getMessage());
        }

    }

    public final void startRecognizer(JSONObject params) throws JSONException {
        // The unlocked check is a fast path; repeating it under the lock keeps two concurrent
        // starts from both registering and submitting run.
        if (stopped) {
            synchronized (WakeUpManager.class) {
                if (stopped) { // 再次判断
                    boolean useMic = params.optBoolean(WakeConfig.KEY_USE_MIC, true);

                    recognizer = AudioRecorder.getInstance();
                    recognizer.addSink(this);
                    try {
                        recognizer.start(useMic);
                        postEvent("wp.ready", EventManager.DEFAULT_PARAMS, null, 0, recognizer.pcmBuffer.length);
                        WakeUpJni.start();
                        // Cleared just before submit so the new run enters its loop; on
                        // IOException from start it stays true, so a later wp.start can retry.
                        stopped = false;
                        executor.submit(this);
                    } catch (IOException e) {
                        JSONObject obj = new JSONObject();
                        obj.put("error", "1001#recording  permission is forbidden");
                        postEvent("wp.error", obj, null, 0, 0);
                    }
                }
            }
        }
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        try {
            // Malformed JSON or any exception during dispatch is logged and swallowed, and the
            // caller gets no error back.
            dispatchWakeEvent(name, params == null ? EventManager.DEFAULT_PARAMS : new JSONObject(params),
                    data, offset, length);
        } catch (Exception e) {
            LogUtil.error(logTag +"sendOnWorkThread is error==" + e.getMessage());
        }
    }

    @Override
    public void run() {
        try {
            while (!stopped) {
                // The read happens outside the lock so a stop can take the lock meanwhile; the
                // check below then drops a block read after stopping.
                int lengthCalc = IoUtils.readFully(inputStream, audioBuffer, 0, audioBuffer.length);
                synchronized (WakeUpManager.class) {
                    if (stopped) {
                        break;
                    }
                    int wakeUpStatus = WakeUpJni.detect(audioBuffer, lengthCalc);
                    // Any positive status counts as a wake, and reset follows each hit before the
                    // next block is checked.
                    if (wakeUpStatus > 0) {
                        JSONObject wakeParams = new JSONObject().put("word", "wakeUp");
                        postEvent("wake.up", wakeParams, null, 0, 0);
                        WakeUpJni.reset();
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.error(logTag +"run json exception==" + e.getMessage() );
        }
    }
}
