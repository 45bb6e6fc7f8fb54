/*
 * Plays 16 kHz mono 16-bit PCM from an AudioDataSource through a streaming AudioTrack. startPlay
 * builds the track and starts a PlayThread whose looper handles self-posted message 2. Each pass
 * polls one chunk, writes it and posts again. It sleeps 20 ms between polls while the source is
 * empty and keeps any unwritten tail in remainData. Once the source reports completion, a
 * notification marker is set at the frame count of all polled data, and reaching it calls stop,
 * which joins the thread and releases the track. Flags inherited from BasePlayer steer each pass,
 * and lock serializes track state changes between the caller and play threads.
 */
package audio2;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didi.speechsynthesizer.config.SynthesizerConfig;
import com.didi.speechsynthesizer.data.AudioDataSource;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import rw.AudioChunk;

public class PcmPlayer extends BasePlayer {

    /**
     * Fixed output rate in Hz; the track format and the end-marker arithmetic both assume it.
     */
    public int sampleRate = 16000;
    /**
     * Taken from AudioTrack.getMinBufferSize, which returns a negative code on error; it is also
     * the size of every silence buffer written.
     */
    public int bufferSize;
    public AudioTrack audioTrack;
    /**
     * Either the tail of a chunk the track did not accept or a whole chunk held back while paused;
     * the next message-2 pass writes it before polling again.
     */
    public byte[] remainData;
    public PlayThread playThread;
    /**
     * Bytes polled from the source since startPlay, halved into frames for the end marker.
     */
    public int playedBytes = 0;
    public Handler handler;
    /**
     * Sequence number of the most recently polled chunk.
     */
    public int frameIndex = 0;
    public int reserved = 0;
    /**
     * Monitor that serializes play, pause, release and marker setup on audioTrack across the
     * caller and play threads.
     */
    public byte[] lock = new byte[0];

    public PcmPlayer(AudioDataSource dataSource, SynthesizerConfig config, PlayerCallback callback) {
        this.dataSource = dataSource;
        this.config = config;
        this.callback = callback;
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        this.bufferSize = minBufferSize;
        SpeechLogger.logD("min buffer size = " + minBufferSize);
        SpeechLogger.logV("buffer size = " + bufferSize);
    }

    @Override
    @SuppressLint("NewApi")
    public void startPlay() {
        // After a first startPlay, stopped is true and prepared false until stop clears stopped,
        // so a repeat call resumes the existing track and loop instead of building another.
        if (stopped && !prepared) {
            callback.onResume(this);
            // Clears the pause flag; requestWrite then restarts the loop that a paused writeData
            // left idle.
            started = false;
            play();
            requestWrite();

        } else {
            // Builds the track here, so createAudioTrack's IllegalStateException escapes startPlay
            // when bufferSize is not positive.
            setPositionListener();

            stopped = true;
            finished = false;
            running = false;
            prepared = false;
            playedBytes = 0;

            // The thread's onLooperPrepared creates handler and posts the first message; until
            // then requestWrite does nothing.
            playThread = new PlayThread("AudioTrackPlayThread");
            playThread.setPriority(Thread.MAX_PRIORITY);
            playThread.start();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void stop(boolean manual, boolean notifyStop) {
        SpeechLogger.logD("player will stop");
        // Makes stop run once per start; finished also keeps requestWrite from posting again.
        if (finished) {
            SpeechLogger.logD("player has stopped, return");
            return;
        }
        finished = true;
        running = true;

        try {
            // Queued writes are dropped and the play thread joined before the track is touched, so
            // no write overlaps the release; exceptions here are swallowed so release still
            // happens.
            handler.removeCallbacksAndMessages(null);
            playThread.quit();
            SpeechLogger.logD("audioPlayThread quit");
            playThread.join();
        } catch (Exception ie) {
        }

        SpeechLogger.logD("audioPlayThread joined");
        synchronized (lock) {
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                // Mutes, then gives the track 20 ms before pause and flush discard what is
                // buffered.
                audioTrack.setStereoVolume(0.0f, 0.0f);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }
                audioTrack.pause();
                audioTrack.flush();
                audioTrack.release();
                audioTrack = null;
            }
        }
        // Lets the next play() report onStart again.
        requested = false;
        SpeechLogger.logD("track released");
        // stopped is only true after startPlay built a track, so onStop fires at most once per
        // build and only when notifyStop is set.
        if (stopped) {
            stopped = false;
            if (notifyStop) {
                callback.onStop(this);
            }
        }
        playThread = null;
        handler = null;
        System.gc();
    }

    @Override
    public void pauseInternal(boolean pause) {
        synchronized (lock) {
            // started serves as the pause flag: while true, handleMessage ignores messages and
            // writeData stashes its buffer.
            started = pause;
            // Without an initialized track, onPause is not sent.
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.pause();
            } else {
                return;
            }
        }
        if (pause) {
            callback.onPause(this);
        }


    }

    public final void play() {
        // onStart is sent once between stops, not on every chunk.
        if (!requested) {
            requested = true;
            callback.onStart(this);
        }
        synchronized (lock) {
            if (audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                return;
            }
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();
                SpeechLogger.logD(" mAudioTrack.play()---");
            }
        }

    }

    /**
     * Message 2 is the only work item; nothing is posted after stop or before the play thread's
     * looper is ready.
     */
    private void requestWrite() {
        if (!finished && handler != null) {
            handler.sendEmptyMessage(2);
        }
    }

    //根据音频格式创建AudioTrack
    public void createAudioTrack() throws IllegalStateException {
        // A negative size is an error code from getMinBufferSize, so no track is built.
        if (bufferSize <= 0) {
            throw new IllegalStateException("AudioTrack is not available " + bufferSize);
        }
        //音频格式 声道
        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setLegacyStreamType(config.getStreamType()).build())
                .setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(sampleRate)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                .setTransferMode(AudioTrack.MODE_STREAM).setBufferSizeInBytes(bufferSize).build();
    }

    private void setPositionListener() {
        new StringBuilder().append("   streamType : ");
        new StringBuilder().append(config.getStreamType());

        createAudioTrack();
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack audioTrack) {
                // Reaching the end marker runs stop with notifyStop true, so the callback receives
                // onStop.
                running = true;
                stop(false, true);
                SpeechLogger.logD("player stopped");
            }

            @Override
            public void onPeriodicNotification(AudioTrack audioTrack) {
                if (PcmPlayer.this.running) {
                } else {
                    SpeechLogger.logV("keep running");

                }
            }
        });
    }


    public class PlayThread extends HandlerThread {
        public PlayThread(String name) {
            super(name);
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();
            // Audio priority for this looper thread, which performs every write.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

            handler = new Handler(this.getLooper()) {
                @SuppressLint("NewApi")
                @Override
                public void handleMessage(Message msg) {
                    // Ignores other codes and every message while paused; resuming posts a fresh
                    // one.
                    if (msg.what != 2 || started) {
                        return;
                    }
                    // Leftover bytes go before any new chunk to keep audio in order; writeData
                    // reposts, so polling resumes once all are accepted.
                    if (remainData != null) {
                        writeData(remainData.clone());
                        return;
                    }
                    // running turns true once the source is done or stop ran; after that, passes
                    // take the silence branch below.
                    if (!running || audioTrack == null) {

                        if (dataSource.isCompleted()) {
                            SpeechLogger.logD("no more data, will stop");
                            // No repost follows, so the loop ends here; any later message writes
                            // silence instead of polling.
                            running = true;
                            try {
                                // Nothing was played, so prime makes the marker fire almost at
                                // once.
                                if (playedBytes == 0) {
                                    prime();
                                } else {
                                    // For example, 32000 bytes polled puts the marker at frame
                                    // 16000, one second in at 16000 Hz.
                                    synchronized (lock) {
                                        if (audioTrack != null) {
                                            // 16位单声道，每帧两个字节
                                            audioTrack.setNotificationMarkerPosition(playedBytes / 2);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else if (!dataSource.hasData()) {
                            try {
                                // The source is not done but empty, so this blocks the play thread
                                // 20 ms and reposts, polling about every 20 ms.
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                SpeechLogger.logD("cancel wait package");
                            }
                            requestWrite();
                        } else {
                            if (!started) {
                                try {
                                    play();
                                    // Each chunk is counted once here, so tails retried from
                                    // remainData are not added again.
                                    AudioChunk audioChunk = dataSource.poll();
                                    playedBytes += audioChunk.data.length;
                                    frameIndex = audioChunk.sequence;
                                    writeData(audioChunk.data);
                                } catch (Exception e) {
                                }
                            }

                        }

                        return;
                    }

                    SpeechLogger.logV("write empty: " + bufferSize);
                    try {
                        // Silence after the final data; clearing the queue afterwards leaves the
                        // marker callback to end playback.
                        audioTrack.write(new byte[bufferSize], 0, bufferSize);
                    } catch (Exception e) {
                    }

                    removeCallbacksAndMessages(null);
                }

                // Starts the track, sets the marker at frame 1 and writes a buffer of silence so
                // the head passes it even when no audio was played.
                public final void prime() {
                    synchronized (lock) {
                        if (audioTrack != null) {
                            audioTrack.play();
                            audioTrack.setNotificationMarkerPosition(1);
                            audioTrack.write(new byte[bufferSize], 0, bufferSize);
                        }
                    }
                }

                public final void writeData(byte[] buffer) {
                    // While paused, the whole buffer is kept for the next pass and no repost is
                    // made.
                    if (started) {
                        remainData = buffer;
                        SpeechLogger.logE("track paused");
                        return;
                    }
                    try {

                        // The track may accept fewer bytes than given or return a negative error
                        // code.
                        int sentBytes = audioTrack.write(buffer, 0, buffer.length);
                        SpeechLogger.logD("audioTrackManager--==" + buffer.length + "the write data==" + sentBytes + "==play==" + audioTrack.getPlaybackHeadPosition());

                        // The callback sees the raw count, negatives included, before it is
                        // clamped.
                        callback.onDataWritten(PcmPlayer.this, buffer, sentBytes);

                        if (sentBytes < buffer.length) {
                            if (sentBytes < 0) {
                                SpeechLogger.logW("track.write ret < 0(" + sentBytes);
                                sentBytes = 0;
                            }
                            // Keeps the unaccepted tail: 3200 bytes with 2000 written leaves 1200
                            // from offset 2000, and a negative result keeps all 3200.
                            remainData = new byte[buffer.length - sentBytes];
                            System.arraycopy(buffer, sentBytes, remainData, 0, buffer.length - sentBytes);
                            SpeechLogger.logE("not write all, remain: " + remainData.length);
                        } else {
                            remainData = null;
                        }
                        SpeechLogger.logD("onNewDataArrive-----==" + buffer.length);
                        // Schedules the next pass on this same thread, keeping the write loop
                        // going.
                        requestWrite();
                    } catch (Exception e) {
                    }

                }
            };

            // First message of the loop, posted once the handler exists.
            requestWrite();
        }
    }


}
