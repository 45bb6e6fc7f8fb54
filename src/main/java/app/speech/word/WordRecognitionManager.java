/*
 * Runs local wake-word recognition on recorded audio and reports hits to a listener on the main
 * thread. Commands arrive through onCommand as a name plus JSON text and are routed by
 * handleCommand; "word.start" attaches this object as a sink of the shared recorder and submits
 * run to a single-thread executor. The recorder pushes PCM through onFrame into the AudioPipe, and
 * run reads it back in fixed blocks, optionally resamples it and feeds the native WordJni
 * recognizer. The volatile stopped flag and the lock on WordRecognitionManager.class coordinate
 * start, stop, exit and the native calls, while sendEvent posts every result or error to the main
 * looper.
 */
package app.speech.word;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import util.IoUtils;
import util.LogUtil;
import util.AudioPipe;

import com.xiaoju.didispeech.jni.ResampleJni;
import com.xiaoju.didispeech.jni.WordJni;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import speech.local.FrameSupport;

import event.EventListener2;
import event.EventManager;

/**
 * 本地唤醒词识别：接收录音数据，交给 WordJni 识别，并把结果在主线程回调给监听者
 */
public class WordRecognitionManager implements EventManager, FrameSupport.FrameSink, Runnable {

    public final String logTag = "EventManagerWord--->";

    /**
     * One-element out-parameter: the resampler writes the produced length into outLength[0].
     */
    public int[] outLength;

    /**
     * Bridges two threads: onFrame writes on the recorder's thread, and run reads on the executor
     * thread.
     */
    public AudioPipe audioPipe = new AudioPipe(32000);
    /**
     * A single worker, so submitted recognition loops run one at a time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ResampleJni resampler;
    /**
     * Fixed block read and recognized per loop iteration.
     */
    public byte[] audioBuffer = new byte[3200];
    public InputStream inputStream;
    public OutputStream outputStream;
    /**
     * Starts true and becomes false only after the recorder has started; run reads it without the
     * lock, hence volatile.
     */
    public volatile boolean stopped;
    /**
     * Taken from the "sample" parameter, default 16000; only 8000 takes the resampling path.
     */
    public volatile int sampleRate;
    public recording.AudioRecorder recognizer;
    public EventListener2 eventListener;

    public WordRecognitionManager() {
        resampler = new ResampleJni(16000, 8000);
        outLength = new int[1];
        // The pipe is opened once here, and its two streams are reused across every start and
        // stop.
        audioPipe.open();
        outputStream = audioPipe.getOutputStream();
        inputStream = audioPipe.getInputStream();
        stopped = true;
        Thread.currentThread().setName("speech-offline-asr");
    }

    /**
     * 处理收到的各种事件
     */
    private void handleCommand(String name, JSONObject params, byte[] data, int offset, int length) throws Exception {
        // Unknown names fall through and are ignored; "word.error" just forwards the given params
        // to the listener.
        switch (name) {
            case "word.start":
                startRecognition(params);
                break;
            case "word.stop":
                stop();
                break;
            case "word.error":
                sendEvent("word.error", params, null, 0, 0);
                break;
            case "word.exit":
                exit();
                break;
        }
    }

    /**
     * The check under the class lock makes a repeated stop a no-op, and setting stopped makes run
     * leave its loop at the next check.
     */
    private void stop() {
        synchronized (WordRecognitionManager.class) {
            if (!stopped) {
                recognizer.removeSinkOrClear(this, false);
                stopped = true;
            }
        }
    }


    /**
     * The listener is read under the instance lock and captured, then invoked later on the main
     * thread; with no listener the event is dropped, and null params become EMPTY_PARAMS.
     */
    private void sendEvent(final String name, final JSONObject params, final byte[] data, final int offset, final int length) {
        synchronized (WordRecognitionManager.this) {
            final EventListener2 listener = eventListener;
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEvent(name, (params == null ? EventManager.EMPTY_PARAMS : params).toString(), data, offset, length);
                    }
                });
            }
        }
    }

    /**
     * Stops recording if still running, then releases the native recognizer, under the same class
     * lock as start and stop, and as the recognition loop's native calls.
     */
    public final void exit() {
        synchronized (WordRecognitionManager.class) {
            if (!stopped) {
                recognizer.removeSinkOrClear(this, false);
                stopped = true;
            }
            LogUtil.info(logTag + "the word will exit");
            WordJni.release();
        }
    }

    /**
     * 开始识别：启动录音，并在后台线程中读取数据进行识别
     *
     * @param params
     */
    private void startRecognition(JSONObject params) throws JSONException {
        // The unlocked check skips locking when already running, and the recheck under the lock
        // keeps two concurrent starts from both attaching and submitting.
        if (stopped) {
            synchronized (WordRecognitionManager.class) {
                if (stopped) {
                    boolean useMic = params.optBoolean("useMic", true);
                    sampleRate = params.optInt("sample", 16000);
                    LogUtil.info(logTag + "the start==" + useMic);
                    recognizer = recording.AudioRecorder.getInstance();
                    recognizer.addSink(this);
                    try {
                        recognizer.start(useMic);
                        sendEvent("word.ready", null, null, 0, 0);
                        WordJni.reset();
                        // Cleared only after the recorder started and the native state was reset,
                        // and before submit, so the new loop does not exit at once.
                        stopped = false;
                        executor.submit(this);
                    } catch (IOException e) {
                        JSONObject obj = new JSONObject();
                        obj.put("error", "1001#recording  permission is forbidden");
                        sendEvent("word.error", obj, null, 0, 0);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 注册事件监听
     */
    @Override
    public void registerListener(EventListener2 listener) {
        this.eventListener = listener;
    }

    @Override
    public void unregisterListener(EventListener2 listener) {
        // Clears the listener whichever one is passed.
        this.eventListener = null;
    }

    @Override
    public void onFrame(byte[] pcm, int size) {
        try {
            // Runs on the recorder's thread; a failed write is logged and that frame is lost.
            outputStream.write(pcm, 0, size);
        } catch (IOException e) {
            LogUtil.error(logTag + "onPcmFeed write is error==" + e.getMessage());
        }
    }

    @Override
    public void onCommand(String name, String params, byte[] data, int offset, int length) {
        try {
            // Null params become EMPTY_PARAMS, and invalid JSON or any handler exception is only
            // logged.
            handleCommand(name, params == null ? EventManager.EMPTY_PARAMS : new JSONObject(params), data, offset, length);
        } catch (Exception e) {
            LogUtil.error(logTag + e.toString());
        }
    }

    @Override
    public void run() {
        try {
            while (!stopped) {
                int size = IoUtils.readFully(inputStream, audioBuffer, 0, audioBuffer.length);
                String result;
                // exit releases the recognizer under this lock once stopped is set, so a block
                // read across a stop or exit is dropped rather than recognized.
                synchronized (WordRecognitionManager.class) {
                    if (stopped) {
                        break;
                    }
                    if (sampleRate == 8000) {
                        // At 8000 the whole 3200-byte buffer is resampled into a 1600-byte array,
                        // and the real output length is read from outLength[0].
                        byte[] out = new byte[audioBuffer.length / 2];
                        resampler.resample(audioBuffer, audioBuffer.length, out, outLength);
                        result = WordJni.recognize(out, outLength[0], false);
                    } else {
                        result = WordJni.recognize(audioBuffer, size, false);
                    }
                    // After a non-empty hit the native state is reset before the next block.
                    if (!TextUtils.isEmpty(result)) {
                        WordJni.reset();
                    }
                }

                // The event is posted outside the class lock, so JSON building and posting do not
                // delay start, stop or exit.
                if (!TextUtils.isEmpty(result)) {
                    JSONObject object = new JSONObject();
                    object.put("result", result);
                    sendEvent("word.result", object, null, 0, 0);
                }
            }
        } catch (JSONException e) {
            LogUtil.error(logTag + "run json is error==" + e.getMessage());
        }

    }

}
