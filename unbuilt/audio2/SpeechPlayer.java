/*
 * Plays synthesized speech by pulling audio chunks from a shared data cache and playing them one
 * at a time through an Android MediaPlayer. The first play2 call starts a HandlerThread whose
 * handler runs a loop: message 0 waits for the cache to fill, and message 2 takes one chunk,
 * writes it to a temp file and starts playback. When a chunk finishes, the completion listener
 * deletes its file and posts 2 again, or stops once the cache is complete and empty. State flags
 * are shared between the handler thread and the player callbacks, and changes around the player
 * are made under the pendingData lock.
 */
package audio2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.SpeechDataCache;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import rw.AudioChunk;

public class SpeechPlayer extends BasePlayer {
    public MediaPlayer mediaPlayer;
    // used only as the lock around player state changes
    public byte[] pendingData;
    public PlayerThread playerThread;
    public Handler handler;
    /**
     * Absolute value of the sequence number of the last chunk polled from the cache.
     */
    public int level;
    /**
     * True from a successful start in playBytes until completion or stop; play2 and pauseInternal
     * use it to choose between resuming the current chunk and fetching the next one.
     */
    public boolean playing = false;
    public int position = 0;
    public Context context;
    /**
     * File of the chunk being played; replaced for each chunk and deleted when that chunk
     * completes.
     */
    public File tempFile;

    public SpeechPlayer(Context context, SpeechDataCache dataCache,
                        SpeechConfig config, PlayerCallback callback) {
        // The application context is used only to find the cache directory for temp files.
        this.context = context.getApplicationContext();
        this.dataCache = dataCache;
        this.config = config;
        this.callback = callback;

        initPlayer();

        // The lock object must be non-null before stop or playBytes synchronize on it.
        pendingData = new byte[0];
    }

    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;

                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                    SpeechLogger.logV(tempFile.getName() + " deleted");
                }

                // If more data is queued or may still arrive, message 2 asks the handler thread
                // for the next chunk; sendMessage does nothing while handler is null.
                if (dataCache.isComplete() && !dataCache.hasData()) {
                    stop(false, true);
                    SpeechLogger.logD("player stopped");
                } else {
                    sendMessage(2);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                SpeechLogger.logE("mediaPaly  is error==" + i);
                // On a player error playback is stopped; active is cleared first because stop is
                // invalid on a player in the error state.
                active = false;
                stop(true, true);
                return false;
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                position = 0;
            }
        });
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void play2() {
        // On the first call, stopped is false, so the thread is started and its looper setup posts
        // message 0. Later calls resume: started is cleared, and a paused chunk restarts or the
        // next chunk is requested.
        if (!stopped) {
            playerThread = new PlayerThread("MediaPlayerThread");
            playerThread.start();
            finished = false;
            stopped = true;
        } else {
            started = false;

            if (playing) {
                mediaPlayer.start();
            } else {
                sendMessage(2);
            }
        }

        callback.onPlay(this);
    }

    @Override
    public void stop(boolean finished, boolean canceled2) {
        SpeechLogger.logD("player will stop");

        // Event 4001 is reported only when a cancel arrives after play2 but before any chunk has
        // started playing.
        if (!active && canceled2 && !finished && stopped) {
            callback.onEvent(this, 4001);
        }

        // Taken under the same lock that playBytes holds when it checks finished, so no new chunk
        // can start after this block.
        synchronized (pendingData) {
            this.finished = true;
            playing = false;
            started = false;
            notified = false;

            // The player is stopped only if a chunk has actually started; stop is not called on a
            // player that never started.
            if (active) {
                active = false;
                mediaPlayer.stop();
            }
        }
        // Release sets mediaPlayer to null, so this instance cannot play again.
        releasePlayer();
        SpeechLogger.logV(" player released");

        try {
            // Quitting the thread and clearing queued messages ends the 0/2 polling loop.
            if (playerThread != null) {
                playerThread.quit();
                playerThread = null;
            }

            if (handler != null)
                handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // stopped is cleared here, so onStop fires at most once per play2 session even if stop is
        // called again.
        if (stopped) {
            stopped = false;

            if (canceled2) {
                callback.onStop(this);
            }
        }
    }

    public void sendMessage(int type) {
        if (handler != null) {
            handler.sendEmptyMessage(type);
        }
    }

    @Override
    public void pauseInternal(boolean started2) {
        // A non-null started blocks message 2 from polling more chunks; for example,
        // pauseInternal(true) leaves the handler idle until play2 clears it.
        if (playing) {
            started = started2;
            mediaPlayer.pause();
        }
        callback.onStateChanged(this);
    }

    public final void playWav(byte[] data) {
        // Raw PCM gets a header so that MediaPlayer can decode it from a file.
        data = ServerCommonUtility.addCAFHeaderForPCMData(data);
        playBytes(data, "wav");
    }

    private void playMp3(byte[] data) {
        playBytes(data, "mp3");
    }

    public final void playBytes(byte[] data, String suffix) {
        FileOutputStream fos = null;
        FileInputStream fis = null;

        try {
            // Every chunk gets a new file in the cache directory; deleteOnExit is a backstop to
            // the deletion in the completion listener.
            tempFile = File.createTempFile("didi_speech", suffix,
                    context.getCacheDir());
            tempFile.deleteOnExit();

            fos = new FileOutputStream(tempFile);

            fos.write(data);
            fos.close();

            // onReady is sent for each chunk written before the first one starts playing.
            if (!active) {
                callback.onReady(this);
            }

            synchronized (pendingData) {
                // A stop between polling and here leaves this chunk unplayed.
                if (finished) {
                    SpeechLogger.logD("player has stopped by user");
                    return;
                }

                // Returns the player to idle so that it accepts a new data source after the
                // previous chunk.
                mediaPlayer.reset();

                fis = new FileInputStream(tempFile);
                mediaPlayer.setDataSource(fis.getFD());
                fis.close();

                mediaPlayer.setAudioStreamType(config.getStreamType());
                // prepare is synchronous, so it blocks the handler thread rather than the caller
                // of play2.
                mediaPlayer.prepare();
                playing = true;
                mediaPlayer.start();

                if (!active) {
                    active = true;
                }
            }
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The handler is created in onLooperPrepared so that it is bound to this thread's looper;
     * until then it is null and sendMessage drops messages.
     */
    public class PlayerThread extends HandlerThread {

        public PlayerThread(String name) {
            super(name);
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();

            handler = new Handler(getLooper()) {
                // 0: wait for queued data, 2: play the next queued chunk
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            // With data queued and playback neither finished nor paused, a
                            // deferred onPlay is sent once if a wait was reported, and then
                            // message 2 plays the chunk.
                            if (dataCache.hasData()) {
                                if (!finished && !started) {
                                    if (notified) {
                                        callback.onPlay(SpeechPlayer.this);
                                        notified = false;
                                    }
                                    sendMessage(2);
                                }
                            } else {
                                // When the cache is complete and empty, the player stops here only
                                // if nothing ever played; otherwise the completion listener ends
                                // the session.
                                if (dataCache.isComplete()) {
                                    SpeechLogger.logD("no more data");

                                    if (!active && stopped) {
                                        stop(true, true);
                                    }
                                } else {
                                    // Polls every 20 ms by sleeping and reposting 0. The first
                                    // wait after playback has begun reports onStateChanged once
                                    // and sets notified, which makes the next data arrival send
                                    // onPlay.
                                    try {
                                        Thread.sleep(20);
                                    } catch (InterruptedException e) {
                                        SpeechLogger.logD("cancel wait package");
                                    }

                                    if (active && !notified) {
                                        notified = true;
                                        callback.onStateChanged(SpeechPlayer.this);
                                    }

                                    SpeechLogger.logV("wait for new data...");
                                    sendMessage(0);
                                }
                            }
                            break;
                        case 2:
                            // While paused, a message 2 is ignored; play2 requests the chunk again
                            // on resume.
                            if (!started) {
                                if (dataCache.hasData()) {
                                    AudioChunk chunk = dataCache.poll();
                                    level = Math.abs(chunk.sequence);
                                    byte[] audioData = chunk.data;

                                    // An empty chunk at the end of a complete stream ends the
                                    // session; non-empty chunks are played.
                                    if (dataCache.isComplete()) {
                                        SpeechLogger.logD("all data enqueued");

                                        if (audioData.length == 0) {
                                            stop(false, true);
                                        }
                                    }

                                    if (audioData.length > 0) {
                                        // The "aue" parameter equal to "3" selects the mp3 path;
                                        // any other value is played as PCM with the added header.
                                        if (((String) config.getParams().get("aue")).equals("3")) {
                                            playMp3(audioData);
                                        } else {
                                            playWav(audioData);
                                        }
                                        SpeechLogger.logD("player playing");
                                    }
                                } else {
                                    // An empty cache sends the handler back to the waiting loop.
                                    sendMessage(0);
                                }
                            }
                            break;
                    }

                    super.handleMessage(msg);
                }
            };

            // Starts the loop once the handler exists.
            sendMessage(0);
        }
    }

}
