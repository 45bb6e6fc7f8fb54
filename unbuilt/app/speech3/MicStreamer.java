/*
 * Captures audio in response to named events and forwards it with voice-activity state.
 * "mic2v.start" opens a source stream, wraps it so every successful read also posts the raw bytes
 * to listener as "audio", and chains it through VadStream and BufferReader. "mic2v.record" stores
 * the params and submits this object to a single-thread executor, whose run loop reads 1024-byte
 * chunks and posts each to outputListener as "dec.data" with a "last" flag. Stop, cancel and error
 * events set volatile flags that the loop polls. Start must come before record, because run reads
 * the reader and recorder fields that start creates.
 */
package app.speech3;

import android.annotation.SuppressLint;

import com.didi.speech.asr.AsrLogger;
import com.didi.speech.vad.VadStream;

import app.audio.BufferReader;
import app.channel.EventListener;
import app.channel.EventManager;
import app.channel.EventMessagePool;
import app.channel.SilenceInputStream;

import speech.error.SpeechErrors;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * A stream component which reads data from microphone with EventMgr dispatched
 * data to listener
 *
 */
public class MicStreamer implements EventManager, Runnable {

    /**
     * Bounded to 10 waiting tasks; with one worker thread, a submission beyond the running task
     * plus 10 queued is rejected by the executor's default policy.
     */
    public static final LinkedBlockingQueue<Runnable> PENDING_TASKS = new LinkedBlockingQueue<Runnable>(10);
    public static final ExecutorService EXECUTOR = new ThreadPoolExecutor(1, 1, 0L,
            TimeUnit.MILLISECONDS, PENDING_TASKS);
    public EventManager listener;
    public EventManager outputListener;
    /**
     * Volatile because these flags are written from event handling and read by run on the executor
     * thread.
     */
    public volatile boolean canceled = false;
    public volatile boolean stopped = false;
    public volatile boolean finished = false;
    public boolean speechEnded = false;
    public VadStream recorder;
    public BufferReader reader;
    public JSONObject params;
    public int sampleRate;

    public MicStreamer() {
        super();
        stopped = canceled = finished = false;
    }

    @Override
    public void sendEvent(String eventName, String paramsJson, byte[] data,
            int offset, int length) {
        try {
            JSONObject params;
            // A null JSON string becomes an empty object, so handlers can always call opt methods.
            if (paramsJson == null) {
                params = new JSONObject();
            } else {
                params = new JSONObject(paramsJson);
            }
            handleEvent(eventName, params, data, offset, length);
        } catch (Exception e) {
            // Any failure, including malformed JSON, is turned into a "mic.self-error" event sent
            // back to this instance, which cancels and forwards it as "mic2v.error".
            e.printStackTrace();
            Map<String, String> errorMap = new HashMap<String, String>();
            errorMap.put("error",
                    SpeechErrors.format(3, e.getMessage()));
            EventMessagePool.postWithJson(this, "mic.self-error", new JSONObject(errorMap));
        }
    }

    private void handleEvent(String eventName, JSONObject disparams,
            byte[] data, int offset, int length) throws Exception {
        switch (eventName) {
            case "mic2v.start":
                // Prefers "audio.sample", then "sample", else -1; e.g. {"sample":16000} gives
                // 16000. It is set before the source is created because the silence source is
                // built from sampleRate.
                this.sampleRate = disparams.optInt("audio.sample",
                        disparams.optInt("sample", -1));
                final InputStream audioInputStream = createMicrophoneInputStream(disparams);
                FilterInputStream inputStream = new FilterInputStream(
                        audioInputStream) {
                    @Override
                    public int read() throws IOException {
                        // Only array reads are supported, so every byte read passes through the
                        // posting path below.
                        throw new UnsupportedOperationException();
                    }

                    @Override
                    @SuppressLint("NewApi")
                    public int read(byte[] buffer, int offset, int length)
                            throws IOException {
                        int bytesRead = super.read(buffer, offset, length);
                        // End of stream (-1) and empty reads post nothing; a posting failure is
                        // rethrown as an IOException so it surfaces as a read failure.
                        if (bytesRead > 0) {
                            try {
                                EventMessagePool.postWithJsonAndData(listener, "audio",
                                        disparams, buffer, offset, bytesRead);
                            } catch (Exception e) {
                                IOException ioException = new IOException(e);
                                throw ioException;
                            }
                        }
                        return bytesRead;
                    }
                };
                // Data path: run reads reader, reader reads the VadStream, and the VadStream reads
                // the posting wrapper.
                recorder = new VadStream(disparams, inputStream);
                reader = new BufferReader(recorder);
                EventMessagePool.postWithJsonAndData(this.listener, "mic2v.ready",
                        params, null, 0, 0);
                break;
            case "mic2v.record":
                // These params are reused for every event the run loop posts and are mutated with
                // the "last" flag.
                params = disparams;
                startCapture();
                break;
            case "mic2v.cancel":
                // The run loop exits at its next flag check; queued but not yet started capture
                // tasks are dropped and the recorder is closed.
                canceled = true;
                if (reader != null)
                    reader.cancel();
                if (PENDING_TASKS != null)
                    PENDING_TASKS.clear();
                closeRecorder();
                break;
            case "mic2v.stop":
                AsrLogger.logD("mic stop****");
                // Closing the recorder lets reads run dry; the loop then ends once a read returns
                // no data.
                stopped = true;
                if (recorder != null) {
                    recorder.close();
                }
                EventMessagePool.postWithJsonAndData(this.listener,
                        "mic2v.stop-calling", null, null, offset,
                        length);
                break;
            case "mic.self-error":
                // Marks the stream canceled before forwarding, so the loop stops and later errors
                // from run are not reported again.
                canceled = true;
                EventMessagePool.postWithJson(this.listener, "mic2v.error", disparams);
                break;
            case "mic2v.error":
                // The guard makes the cleanup run only when no cancel has happened yet.
                if (!canceled) {
                    canceled = true;
                    if (null != PENDING_TASKS) {
                        PENDING_TASKS.clear();
                    }
                    if (reader != null) {
                        reader.cancel();
                    }
                    closeRecorder();
                }
                break;
        }
    }

    /**
     * Exceptions are only printed so that cancel and error handling continue past a failed close.
     */
    public final void closeRecorder() {
        try {
            if (recorder != null)
                recorder.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * run pickup in execute thread and dispatch data when buffer each buffer.
     */
    @Override
    public void run() {
        try {
            while (!finished && !canceled) {
                byte[] data = new byte[1024];
                int count = 0;
                count = reader.read(data, 0, 1024);
                // Detection runs after each read; BEGIN clears speechEnded and announces speech,
                // END sets it and it stays set.
                VadStream.State detected = recorder.detect();
                if (VadStream.State.BEGIN == detected) {
                    speechEnded = false;
                    AsrLogger.logD("vad ===start");
                    EventMessagePool.postWithJsonAndData(this.listener, "mic2v.beginning",
                            params, null, 0, 0);
                } else if (VadStream.State.END == detected) {
                    speechEnded = true;
                }
                AsrLogger.logD("vad ===count==" + count + "detect===" + detected);
                // Once speech has ended, "mic2v.stop-called" is posted unless a stop already came
                // in, the chunk just read is sent as the last one and the reader is canceled.
                if (speechEnded) {
                    if (!stopped) {
                        EventMessagePool.postWithJsonAndData(this.listener, "mic2v.stop-called",
                                params, null, 0, 0);
                    }
                    params.put("last", true);
                    finished = true;
                    if (reader != null) {
                        reader.cancel();
                    }
                } else {
                    params.put("last", false);
                }
                // After a stop, the first read returning zero or less ends the stream; that count
                // is posted with last set.
                if (stopped && count <= 0) {
                    params.put("last", true);
                    finished = true;
                }
                // A cancel seen mid-pass still sends the chunk just read, marked last, before the
                // loop exits.
                if (canceled) {
                    params.put("last", true);
                    closeRecorder();
                    finished = true;
                }
                EventMessagePool.postWithJsonAndData(this.outputListener, "dec.data",
                        params, data, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors after a cancel are not reported, since cancel closes the recorder under the
            // reader.
            if (!canceled) {
                HashMap<String, String> error = new HashMap<String, String>();
                error.put("error", e.getMessage());
                EventMessagePool.postWithJson(this, "mic.self-error", new JSONObject(error));
            }
            closeRecorder();
        }
    }

    /**
     * start pickup data with execute thread.
     */
    public final void startCapture() {
        if (null != EXECUTOR) {
            // The worker thread is shared by all instances, so a new capture waits until any
            // earlier run loop has ended.
            EXECUTOR.submit(this);
        }
    }

    public InputStream createMicrophoneInputStream(final JSONObject disparams)
            throws Exception {
        AsrLogger.logD("createMicrophoneInputStream--");
        InputStream source = null;
        String fileUrl = disparams.optString("input_file");
        // A missing key yields an empty string from optString; the literal "null" is treated the
        // same and selects a silence source at the current sample rate.
        if (fileUrl == null || "".equals(fileUrl) || "null".equals(fileUrl)) {
            source = new SilenceInputStream(sampleRate);
            SilenceInputStream.configure(1);
        } else if (fileUrl.startsWith("res://")) {
            String filePath = fileUrl.replaceFirst("res://", "").replaceFirst("/", "");
            source = getClass().getResourceAsStream("/" + filePath);
        } else if (fileUrl.startsWith("asset://")) {
            String filePath = fileUrl.replaceFirst("asset://", "").replaceFirst("/", "");
            source = getClass().getResourceAsStream("/assets/" + filePath);
        } else if (fileUrl.startsWith("#")) {
            // Matches e.g. "#pkg.Src.open()": the greedy first group takes "pkg.Src" and the
            // second takes "open"; a public static no-argument method is invoked and its result
            // cast to InputStream. Without a match, null is returned.
            Pattern pattern = Pattern.compile("^#(.*)[#.](.*?)\\(");
            Matcher matcher = pattern.matcher(fileUrl);
            if (matcher.find()) {
                String className = matcher.group(1);
                String methodName = matcher.group(2);
                try {
                    Method method = Class.forName(className).getMethod(
                            methodName);
                    source = (InputStream) method.invoke(null);
                } catch (Exception e) {
                    // The wrapped failure reaches sendEvent's catch and becomes a
                    // "mic.self-error".
                    throw new Exception("invoke " + fileUrl + " failed", e);
                }
            }
        } else {
            // Any other value is treated as a file system path.
            source = new FileInputStream(fileUrl);
        }
        return source;
    }

    /**
     * Registration through these methods does nothing; targets are set with setListener and
     * setOutputListener.
     */
    @Override
    public void removeListener(EventListener listener) {

    }

    @Override
    public void addListener(EventListener listener) {

    }

    public void setListener(EventManager listener) {
        this.listener = listener;
    }

    public void setOutputListener(EventManager outputListener) {
        this.outputListener = outputListener;
    }

}
