/*
 * Captures audio on one background thread and fans each chunk out to registered frame sinks. start
 * opens a bf0 stream chosen by mode and submits run to a single-thread executor; run reads up to
 * 320 bytes at a time and calls every sink until running turns false or no sink remains. The sink
 * set doubles as the lock for starting, stopping and sink changes.
 */
package recording;

import android.os.SystemClock;

import util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import speech.local.FrameSupport;

public class AudioRecorder implements Runnable, FrameSupport.FrameSource {
    public final String logTag = "AudioRecordMode--->";
    public final Set<FrameSupport.FrameSink> listeners = new HashSet<>();
    /**
     * Shared read buffer handed to every sink; sinks run synchronously and the next read
     * overwrites it, so a sink must copy what it keeps.
     */
    public final byte[] pcmBuffer = new byte[320];
    public bf0.RecordInputStream recorder;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public volatile boolean running = false;

    public volatile boolean alternateMode = false;
    public volatile int priority = 0;
    public int sampleRate = 0;

    public static final class AudioRecorderHolder {
        public static AudioRecorder instance = new AudioRecorder();
    }

    public static AudioRecorder getInstance() {
        return AudioRecorderHolder.instance;
    }

    public void setGain(int level) {
        recorder.discard(level);
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Add sinks first, since run exits at once on an empty set. Example: while running with mode
     * false, start(true) stops the old stream, then opens bf0.MicrophoneInputStream.
     */
    public void start(boolean mode) throws IOException {
        // A running recorder in the other mode is stopped before switching.
        if (alternateMode != mode && running) {
            LogUtil.info(logTag + "force change record status");
            stopRecorder();
        }
        if (!running) {
            synchronized (listeners) {
                alternateMode = mode;
                // Rechecked under the lock so two concurrent callers cannot both open a stream.
                if (!running) {
                    if (mode) {
                        recorder = new bf0.MicrophoneInputStream();
                    } else {
                        recorder = new bf0.OutsideRecordStream();
                    }
                    recorder.start();
                    sampleRate = recorder.getSampleRate();
                    running = true;
                    executor.submit(this);
                }
            }
        }
    }

    public final void stopRecorder() {
        synchronized (listeners) {
            if (recorder != null) {
                recorder.stop();
                // With a positive priority the shared pipe is cleared as well, discarding audio
                // still buffered there.
                if (priority > 0) {
                    AudioPipe.getInstance().resetBuffer();
                }
                running = false;
                recorder = null;
            }
        }
    }

    @Override
    public void addSink(FrameSupport.FrameSink sink) {
        synchronized (listeners) {
            listeners.add(sink);
        }
    }

    @Override
    public void removeSink(FrameSupport.FrameSink sink) {
        synchronized (listeners) {
            listeners.remove(sink);
            // The last sink leaving stops the stream; unlike removeSinkOrClear, the pipe is not
            // reset and the recorder reference is kept.
            if (listeners.isEmpty() && recorder != null) {
                recorder.stop();
                running = false;
            }
        }
    }

    /**
     * With clearAll true every sink is dropped and sink is ignored; otherwise only sink goes. An
     * empty set then stops and releases the stream as stopRecorder does.
     */
    public void removeSinkOrClear(FrameSupport.FrameSink sink, boolean clearAll) {
        synchronized (listeners) {
            if (clearAll) {
                listeners.clear();
            } else {
                listeners.remove(sink);
            }
            if (listeners.isEmpty() && recorder != null) {
                recorder.stop();
                if (priority > 0) {
                    AudioPipe.getInstance().resetBuffer();
                }
                running = false;
                recorder = null;
            }
        }
    }

    /**
     * Feeds external audio into the current stream only while running; write failures are dropped.
     */
    @Override public void pushFrame(byte[] data, int offset) {
        if (!running) return;
        try {
            if (recorder != null) {
                recorder.write(data, 0, data.length);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Copies the first length bytes into the shared AudioPipe; the pipe's reset must have run so
     * its output is set, and IOExceptions are dropped.
     */
    public void writeToPipe(byte[] data, int length) {
        if (!running) return;
        try {
            AudioPipe.getInstance().write(data, 0, length);
        } catch (IOException ignored) {}
    }

    // Reads frames while recording and hands them to every registered sink.
    @Override public void run() {
        while (running && !listeners.isEmpty()) {
            // The local copy lets the catch tell whether the failing stream is still current; if
            // start swapped in a new one meanwhile, that one keeps running.
            InputStream source = recorder;
            try {
                if (source != null) {
                    int read = source.read(pcmBuffer);
                    if (read > 0) {
                        synchronized (listeners) {
                            for (FrameSupport.FrameSink listener : listeners) {
                                if (running) {
                                    listener.onFrame(pcmBuffer, read);
                                }
                            }
                        }
                    } else {
                        // Nothing read: pause 5 ms instead of spinning on the stream.
                        SystemClock.sleep(5L);
                    }
                }
            } catch (Throwable e) {
                // Any failure of the current stream, even an Error, ends recording and releases
                // the stream, and the loop then exits.
                synchronized (listeners) {
                    if (recorder == source) {
                        running = false;
                        if (recorder != null) {
                            recorder.stop();
                            recorder = null;
                        }
                    }
                }
                e.printStackTrace();
                LogUtil.error(logTag + e.toString());
            }
        }
    }

    /**
     * Any value above 0 makes stops and last-sink removal through removeSinkOrClear reset the
     * shared pipe buffer.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }
}
