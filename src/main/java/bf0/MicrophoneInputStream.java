/*
 * Captures 16 kHz mono 16-bit PCM from the microphone into a 32000-byte ring buffer, which holds
 * one second of audio (16000 samples times 2 bytes). start creates and probes the recorder, then
 * hands run to a single-thread executor, which loops readChunk to fill the ring. read copies bytes
 * out on the caller's thread. writePos and readPos are running byte counts whose difference is the
 * unread amount, and each maps into the ring modulo 32000. stop clears the recording flag, which
 * ends run's loop, and releases the recorder.
 */
package bf0;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MicrophoneInputStream extends RecordInputStream implements Runnable {
    public final int bufferSize = 32000;
    public byte[] chunk = new byte[320];
    public final int chunkSize = 320;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The platform minimum buffer for these settings, used as the AudioRecord's internal buffer
     * size.
     */
    public final int minBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    /**
     * Advanced by the reader and moved back by discard; volatile because the capture thread
     * compares it against writePos.
     */
    public volatile int readPos;
    public IOException readError = null;
    public AudioRecord recorder;
    public volatile boolean recording;
    public final byte[] ringBuffer = new byte[32000];
    /**
     * Advanced only by the capture thread in readChunk.
     */
    public volatile int writePos;

    @Override
    public void close() throws IOException {
        super.close();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int start() throws IOException {
        if (!this.recording) {
            // The lock is on the class, not the instance, so starts and stops of every instance
            // are serialized together.
            synchronized (MicrophoneInputStream.class) {
                if (this.recorder == null) {
                    this.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, this.minBufferSize);
                    try {
                        this.recorder.startRecording();
                    } catch (Exception e) {
                        this.recorder.release();
                        this.recorder = null;
                        throw new IOException("recording  permission is forbidden");
                    }
                    // A recorder can start without throwing yet deliver no data, so a 4-byte probe
                    // read must return bytes; the probed bytes are dropped.
                    if (!verifyRecording(this.recorder)) {
                        this.recorder.release();
                        this.recorder = null;
                        throw new IOException("recording  permission is forbidden");
                    }
                }
                // The buffer and error are reset before the flag is set and the thread is
                // submitted, so capture begins at position 0.
                resetBuffer();
                this.readError = null;
                this.recording = true;
                this.executor.execute(this);
            }
        }
        // Copied to a local because stop may null the field from another thread; 0 is returned
        // when no recorder exists.
        AudioRecord recorder = this.recorder;
        if (recorder != null) {
            return recorder.getAudioSessionId();
        }
        return 0;
    }

    public final void resetBuffer() {
        this.readPos = 0;
        this.writePos = 0;
        Arrays.fill(this.ringBuffer, (byte) 0);
    }

    public final boolean verifyRecording(AudioRecord audioRecord) {
        // Any recording state other than 3 fails the probe.
        if (audioRecord.getRecordingState() != 3) {
            return false;
        }
        return audioRecord.read(new byte[4], 0, 4) > 0;
    }

    @Override
    public void stop() {
        if (this.recording) {
            synchronized (MicrophoneInputStream.class) {
                if (this.recorder != null) {
                    LogUtil.info("record----->stop");
                    // Cleared before the recorder is released so that run's loop stops.
                    this.recording = false;
                    this.recorder.stop();
                    this.recorder.release();
                    this.recorder = null;
                    resetBuffer();
                }
            }
        }
    }

    /**
     * Reduces both counters modulo 32000 and adds 32000 to writePos so it stays at or above
     * readPos; for example, remainders of 100 and 31900 become 32100 and 31900.
     */
    public final void wrapPositions() {
        this.writePos = (this.writePos % 32000) + 32000;
        this.readPos %= 32000;
    }

    public final void readChunk() throws IOException {
        // Reads at most 320 bytes, which is 10 ms of audio at this rate.
        int read = this.recorder.read(this.chunk, 0, 320);
        if (read < 0) {
            throw new IOException("recorder is closed #" + read);
        }
        // A chunk that crosses the ring's end is split; with writePos at 31800 and 320 bytes read,
        // 200 bytes go to the end and 120 go to the start.
        int dstPos = this.writePos % 32000;
        int length = Math.min(32000 - dstPos, read);
        int remaining = read - length;
        try {
            if (length > 0) {
                System.arraycopy(this.chunk, 0, this.ringBuffer, dstPos, length);
            }
            if (remaining > 0) {
                System.arraycopy(this.chunk, length, this.ringBuffer, 0, remaining);
            }
        } catch (Exception e) {
            throw new IOException("recorder error #" + read);
        }
        this.writePos += read;
        // Wraps while one more 320-byte chunk still fits below Integer.MAX_VALUE, so the counter
        // cannot overflow.
        if (this.writePos > Integer.MAX_VALUE - 320) {
            wrapPositions();
        }
    }

    @Override
    public void discard(int len) {
        if (len < 0) {
            len = 0;
        }
        // Rounds down to a multiple of 4 (a request of 10 becomes 8), then moves readPos back so
        // that those bytes are returned again by the next read.
        while (len % 4 != 0) {
            len--;
        }
        this.readPos -= len;
    }

    @Override
    public int read() throws IOException {
        throw new UnsupportedEncodingException("the method is no implements");
    }

    @Override
    public void run() {
        LogUtil.info("record----->start");
        // Ends on stop or on the first read error, which stays stored and is rethrown by every
        // read until the next start clears it.
        while (this.recording && this.readError == null) {
            try {
                readChunk();
            } catch (IOException e) {
                this.readError = e;
                LogUtil.warn("record----->" + e.getMessage());
            }
        }
        LogUtil.info("record----->is closed");
    }

    @Override
    public void write(byte[] data, int offset, int len) throws IOException {
        throw new UnsupportedEncodingException("the method MicrophoneInputStream is no implements");
    }

    @Override
    public int read(byte[] buf) throws IOException {
        return read(buf, 0, buf.length);
    }

    @Override
    public int read(byte[] buf, int offset, int len) throws IOException {
        int count = 0;
        // No partial reads: -1 when not recording, 0 while fewer than len bytes are buffered,
        // otherwise exactly len bytes, split across the ring's end as needed; a srcPos of 31900
        // with a len of 320 copies 100 bytes and then 220.
        if (len > this.ringBuffer.length) {
            throw new IOException("buffer too long");
        } else if (this.readError != null) {
            throw this.readError;
        } else if (!this.recording) {
            LogUtil.info("the mic is not recording");
            return -1;
        } else if (this.writePos - this.readPos >= len) {
            int srcPos = this.readPos % this.ringBuffer.length;
            int length = Math.min(len, this.ringBuffer.length - srcPos);
            int remaining = len - length;
            System.arraycopy(this.ringBuffer, srcPos, buf, offset, length);
            if (remaining > 0) {
                System.arraycopy(this.ringBuffer, 0, buf, offset + length, remaining);
            }
            count = length + remaining;
            this.readPos += count;
            return count;
        } else {
            return 0;
        }
    }
}
