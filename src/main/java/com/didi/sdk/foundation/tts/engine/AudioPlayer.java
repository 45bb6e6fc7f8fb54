/*
 * Plays speech audio through android.media.MediaPlayer from a byte array, a file path or a raw
 * resource, and reports outcomes to one StatusListener. playBytes writes the bytes to the
 * app-private file "temp" and passes its path to playFile, which builds a new player, prepares it
 * synchronously and starts it; playRaw uses the already prepared player returned by
 * MediaPlayer.create. All three share the mediaPlayer field with the completion listener and
 * stop(), which release that player and set the field to null. Failures, normal completion and
 * stop are all signalled through onError(-1).
 */
package com.didi.sdk.foundation.tts.engine;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import tts.TtsLogger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 播放的帮助类
 *
 */
public class AudioPlayer {
    public static final String TAG = "DDMediaPlayer";
    /**
     * The player currently in use; each play call replaces it, and it is set to null once
     * completion or stop() has released it.
     */
    public MediaPlayer mediaPlayer;
    public StatusListener listener;

    /**
     * Within this class only onError is ever called, and always with -1, so the listener gets the
     * same call for failure, completion and stop.
     */
    public interface StatusListener {
        public void onError(int what);
        public void onStatus(int what);
    }

    public AudioPlayer(StatusListener statusListener) {
        listener = statusListener;
    }

    public synchronized void playBytes(Context context, byte[] audioData) {
        FileOutputStream fos = null;
        try {
            if (audioData != null && audioData.length > 0 && context != null) {
                // Every call reuses the same file name, so the earlier clip is deleted first and
                // only the latest one stays on disk.
                context.deleteFile("temp");
                fos = context.openFileOutput("temp", Context.MODE_PRIVATE);
                fos.write(audioData);
                fos.flush();
                fos.close();
                String file = context.getFileStreamPath("temp").getAbsolutePath();
                playFile(context, file);
            } else {
                // Null or empty data, or a null context, becomes an empty path, which playFile
                // rejects with onError(-1) without creating a player.
                playFile(context, "");
            }
        } catch (IOException e) {
            TtsLogger.logError(TAG, e);
            if (listener != null) {
                listener.onError(-1);
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 播放文件
     */
    public synchronized void playFile(Context context, final String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            if (listener != null) {
                listener.onError(-1);
            }
            return;
        }

        // A fresh player for each call; because the field now points at it, the completion
        // listener treats it as the current player.
        mediaPlayer = new MediaPlayer();

        synchronized (mediaPlayer) {
            mediaPlayer.setOnCompletionListener(completionListener);

            FileInputStream fis = null;
            try {
                File file = new File(fileName);
                fis = new FileInputStream(file);
                FileDescriptor fd = fis.getFD();
                mediaPlayer.setDataSource(fd);
                // prepare() blocks until the file is ready to play; any failure up to here,
                // including a missing file, returns early, so start() is never reached for a bad
                // source.
                mediaPlayer.prepare();
                TtsLogger.logMessage("TaskPool AudioPlayer------play  path" +fileName.toString() );
            } catch (Exception e) {
                TtsLogger.logError(TAG, e);
                if (listener != null) {
                    listener.onError(-1);
                }
                return;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {

                    }
                }
            }
        }

        try {
            if (mediaPlayer != null) {
                synchronized (mediaPlayer) {
                    mediaPlayer.start();
                }
            }
        } catch (IllegalStateException exception) {
            TtsLogger.logError(TAG, exception);
            if (listener != null) {
                listener.onError(-1);
            }

        }
    }

    public synchronized void playRaw(Context context, int resId) {
        try {
            // MediaPlayer.create returns an already prepared player, so start() can follow at
            // once; when it returns null, nothing is started.
            mediaPlayer = MediaPlayer.create(context, resId);
            if (mediaPlayer != null) {
                synchronized (mediaPlayer) {
                    mediaPlayer.setOnCompletionListener(completionListener);
                    try {

                        mediaPlayer.start();
                        TtsLogger.logMessage("TaskPool AudioPlayer------play raw");

                    } catch (IllegalStateException e) {
                        TtsLogger.logError("", e);
                        if (listener != null) {
                            listener.onError(-1);

                        }
                    }

                } //synchronized

            }

        } catch (Exception e) {
            TtsLogger.logError("", e);
            if (listener != null) {
                listener.onError(-1);
            }
        }
    }


    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {


        @Override
        public void onCompletion(MediaPlayer mp) {
            TtsLogger.logMessage("TaskPool AudioPlayer-1");
            // Only the player still held in the field is stopped and cleared; a completion from an
            // older player, such as one replaced by a later play call, just releases that player
            // and leaves the field untouched.
            if (mediaPlayer != null && mp != null && mediaPlayer == mp) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } else if (mp != null) {
                mp.release();
            }
            if (listener != null) {
                TtsLogger.logMessage("TaskPool AudioPlayer-2");
                listener.onError(-1);
            }

        }
    };


    /**
     * 停止播放
     */
    public synchronized void stop() {
        if (mediaPlayer != null) {
            synchronized (mediaPlayer) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    TtsLogger.logError(TAG, e);
                } finally {
                    // This runs whether or not stop() threw, so after this method the listener has
                    // been told, and the player is released and dropped in every case.
                    if (listener != null) {
                        listener.onError(-1);
                        TtsLogger.logMessage("TaskPool AudioPlayer：stop complete");
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }
}
