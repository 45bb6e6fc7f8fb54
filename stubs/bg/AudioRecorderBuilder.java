// Stand-in for the audio SDK's recorder builder: builds a recorder that writes the microphone's 16 kHz mono PCM (AudioRecord) into the file at its path, no encoding and no voice detection.
package bg;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.audio.RecordListener;
import app.audio.Stats;
import tf.RecorderConfig;
import zf.AudioRecorder;

public class AudioRecorderBuilder {
    /** The microphone could not be opened. */
    public static final int ERROR_OPEN = 1;
    /** The file could not be written. */
    public static final int ERROR_WRITE = 2;

    public AudioRecorder build() {
        return new MicRecorder();
    }

    static final class MicRecorder implements AudioRecorder {
        private static final int SAMPLE_RATE = 16000;

        private volatile String path;
        private volatile boolean running;
        private volatile boolean paused;
        private AudioRecord record;
        private Thread worker;
        private long bytes;
        private long startedAt;
        private RecordListener.FileNameListener fileNameListener;
        private RecordListener.PathListener pathListener;
        private RecordListener.ErrorCodeListener errorListener;
        private RecordListener.LifecycleListener lifecycleListener;
        private RecordListener.Callback callback;
        private Stats.Listener statsListener;

        @Override
        public synchronized void prepare() {
            if (record != null) {
                return;
            }
            int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            try {
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 3200));
            } catch (RuntimeException e) {
                record = null;
            }
            if (record != null && record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                record = null;
            }
        }

        @Override
        public void start(String path, RecorderConfig config) {
            setPath(path);
            FileOutputStream out;
            synchronized (this) {
                if (running) {
                    return;
                }
                prepare();
                if (record == null || this.path == null) {
                    error(ERROR_OPEN);
                    return;
                }
                try {
                    out = new FileOutputStream(this.path);
                } catch (IOException e) {
                    error(ERROR_WRITE);
                    return;
                }
                record.startRecording();
                running = true;
                paused = false;
                bytes = 0;
                startedAt = SystemClock.elapsedRealtime();
                final AudioRecord source = record;
                worker = new Thread(() -> capture(source, out), "mic-recorder");
                worker.start();
            }
            if (fileNameListener != null) {
                fileNameListener.onFileNameReady(new File(this.path).getName());
            }
            if (pathListener != null) {
                pathListener.onPathChanged(this.path);
            }
            if (lifecycleListener != null) {
                lifecycleListener.onStart();
            }
        }

        private void capture(AudioRecord source, FileOutputStream out) {
            byte[] buffer = new byte[3200];
            try {
                while (running) {
                    int n = source.read(buffer, 0, buffer.length);
                    if (n < 0) {
                        running = false;
                        error(ERROR_OPEN);
                        break;
                    }
                    if (n == 0 || paused) {
                        continue;
                    }
                    out.write(buffer, 0, n);
                    synchronized (this) {
                        bytes += n;
                    }
                    RecordListener.Callback cb = callback;
                    if (cb != null) {
                        cb.onPcmData(buffer, n);
                    }
                }
            } catch (IOException e) {
                running = false;
                error(ERROR_WRITE);
            } finally {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }

        private void error(int code) {
            RecordListener.ErrorCodeListener l = errorListener;
            if (l != null) {
                l.onError(code);
            }
        }

        /** Stops capturing and waits for the worker; false when nothing was recording. */
        private boolean halt() {
            Thread t;
            synchronized (this) {
                if (!running && worker == null) {
                    return false;
                }
                running = false;
                t = worker;
                worker = null;
            }
            if (t != null) {
                try {
                    t.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            synchronized (this) {
                if (record != null) {
                    record.stop();
                }
            }
            return true;
        }

        @Override
        public void pause() {
            if (running && !paused) {
                paused = true;
                if (lifecycleListener != null) {
                    lifecycleListener.onPause();
                }
            }
        }

        @Override
        public void resume() {
            if (running && paused) {
                paused = false;
                if (lifecycleListener != null) {
                    lifecycleListener.onResume();
                }
            }
        }

        @Override
        public void stop() {
            if (!halt()) {
                return;
            }
            if (lifecycleListener != null) {
                lifecycleListener.onStop();
            }
            if (statsListener != null) {
                long recorded;
                synchronized (this) {
                    recorded = bytes;
                }
                statsListener.onStats(new Stats(path, recorded, SystemClock.elapsedRealtime() - startedAt));
            }
        }

        @Override
        public void cancel() {
            if (!halt()) {
                return;
            }
            if (path != null) {
                new File(path).delete();
                if (fileNameListener != null) {
                    fileNameListener.onFileNameCleared(new File(path).getName());
                }
                if (pathListener != null) {
                    pathListener.onPathCleared(path);
                }
            }
            if (lifecycleListener != null) {
                lifecycleListener.onStop();
            }
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public void release() {
            cancel();
            synchronized (this) {
                if (record != null) {
                    record.release();
                    record = null;
                }
            }
        }

        @Override
        public void setPath(@NonNull String path) {
            this.path = path;
        }

        @Override
        public void setSource(RecordListener.FileNameListener source) {
            this.fileNameListener = source;
        }

        @Override
        public void setMonitor(RecordListener.PathListener monitor) {
            this.pathListener = monitor;
        }

        @Override
        public void setStateListener(RecordListener.ErrorCodeListener stateListener) {
            this.errorListener = stateListener;
        }

        @Override
        public void setErrorHandler(RecordListener.LifecycleListener errorHandler) {
            this.lifecycleListener = errorHandler;
        }

        @Override
        public void setVadListener(RecordListener.VadListener listener) {
            // No voice detection here: the listener is never told.
        }

        @Override
        public void setCallback(RecordListener.Callback callback) {
            this.callback = callback;
        }

        @Override
        public void setStatsListener(Stats.Listener callback) {
            this.statsListener = callback;
        }
    }
}
