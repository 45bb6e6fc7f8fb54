/*
 * Plays synthesized audio by draining a DataQueue of byte chunks into an AudioTrackWrapper on one
 * background thread. play2 sets the playing state and, when no writer loop is running, submits a
 * WriterTask that writes leftover bytes before polling the queue and reports onFinished once both
 * are exhausted. pause and stop change the shared state field, which ends the loop; the leftover
 * in remaining lets a later play2 continue after a pause, while stop discards it.
 */
package speech.player;

import com.didi.speechsynthesizer.config.SynthesizerConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rw.DataQueue;
import audio2.AbstractPlayer;
import audio2.AudioTrackWrapper;
import audio2.PlayerCallback;

public class TrackPlayer extends AbstractPlayer {

    public AudioTrackWrapper track;
    public ExecutorService executor;
    public DataQueue source;
    /**
     * Bytes the track has not yet accepted, or a whole buffer received while paused; the writer
     * sends these before taking new data from source.
     */
    public byte[] remaining;

    public final int stateIdle = 0;
    public final int statePlaying = 1;
    public final int statePaused = 2;
    public final int stateStopped = 3;
    public final int stateDone = 4;
    public int state = stateIdle;

    public WriterTask writer;
    /**
     * True while no WriterTask loop is active, so play2 knows whether to submit a new one.
     */
    public boolean writerFinished = true;


    public TrackPlayer(DataQueue source, SynthesizerConfig config, PlayerCallback callback) {
        this.source = source;
        this.config = config;
        this.callback = callback;
        init();
    }

    @Override
    public void play2() {
        // When the prepared flag is set, a fresh track is built with defaultBufferSize and the
        // flag cleared, so this happens once per preparation.
        if (prepared) {
            prepared = false;
            track = new AudioTrackWrapper(defaultBufferSize());
        }
       SpeechLogger.logE("  play  ");
        if (callback != null) {
            callback.onStart(this);
            callback.onPlay(this);
        }

        setState(statePlaying);
        // The executor has one thread, so an extra task would only queue behind a live loop; a new
        // writer goes in only after the last one has exited.
        if (writerFinished || writer == null) {
            writer = new WriterTask();
            executor.execute(writer);
        }
        track.play2();

    }


    @Override
    public void stop() {
       SpeechLogger.logE("  stop  ");
        setState(stateStopped);
        if (track != null) {
            track.stop();
        }
        // Dropping the leftover makes a later play2 start from the queue instead of finishing the
        // stopped chunk.
        remaining = null;

    }

    @Override
    public void pause() {
       SpeechLogger.logE("  pause  ");
        setState(statePaused);
        if (track != null) {
            track.pause();
        }
        if (callback != null) {
            callback.onPause(this);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public void init() {
        track = new AudioTrackWrapper(config.getBufferSize());
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Partial writes keep the tail: a 4,096-byte buffer with 1,000 bytes accepted leaves 3,096
     * bytes in remaining; a negative return counts as zero, keeping the whole buffer.
     */
    public final void writeBytes(byte[] buffer) {
        if (state ==statePaused) {
            remaining = buffer;
           SpeechLogger.logE("track paused");
            return;
        }
        if (track != null) {
            int ret = track.writeData(buffer);
            callback.onWritten(this, buffer, ret);
            //未写完的数据，暂存到remaining里，等待track空闲时写入
            if (ret < buffer.length) {
                if (ret < 0) {
                   SpeechLogger.logW("track.write ret < 0(" + ret);
                    ret = 0;
                }
                remaining = new byte[buffer.length - ret];
                try {
                    System.arraycopy(buffer, ret, remaining, 0, buffer.length - ret);
                } catch (NullPointerException e) {
                    SpeechLogger.logE("not write all, remain: " + e.getMessage());
                }

            } else {
                remaining = null;
            }
        }
    }


    public class WriterTask implements Runnable {
        public WriterTask() {

        }

        @Override
        public void run() {
            synchronized (this) {
                writerFinished = false;

                // The loop exits as soon as pause or stop changes state, leaving writerFinished
                // true for the next play2.
                while (isPlaying() && source != null) {
                    // Once leftover bytes are written and the source is empty, onFinished runs once
                    // and the loop ends.
                    if (remaining == null && source.isEmpty()) {
                        if (callback != null) {
                            callback.onFinished(TrackPlayer.this);
                        }
                        SpeechLogger.logD("------  onSpeechFinish ---------");
                        break;
                    }
                    //暂存有剩余数据时优先取出数据，否则读取source
                    byte[] buffer;
                    if (remaining != null) {
                        buffer = remaining.clone();
                    } else {
                        buffer = source.poll().data;
                    }
                    writeBytes(buffer);
                }
                writerFinished = true;
               SpeechLogger.logD("------thread died---------  " + this);;

            }
        }

        public boolean isPlaying() {
            return state ==  statePlaying;
        }
    }
}
