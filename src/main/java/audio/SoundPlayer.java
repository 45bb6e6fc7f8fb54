/*
 * Plays short raw sound resources through one shared MediaPlayer, reached through getInstance or
 * the static pause. play resets the player, points it at the resource's file descriptor and starts
 * playback from the prepared callback once asynchronous preparation ends. The id of the last
 * requested sound is kept between calls to drop repeats. release frees the player and clears the
 * shared instance, so the next getInstance builds a new one.
 */
package audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import androidx.annotation.RawRes;

import welnoto.ContextHolder;

/**
 * @description "手机交互音频播放管理器"
 */

public class SoundPlayer {
    /**
     * Null after release(); play, pause, reset and release check for this and then do nothing.
     */
    public MediaPlayer player;
    public static SoundPlayer instance;
    /**
     * Zero until the first play; reset() and pause() leave it unchanged, so playing the same id
     * after them is still ignored.
     */
    public int currentResId;

    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public SoundPlayer() {
        player = new MediaPlayer();
    }

    /**
     * Plays the given raw sound resource; a request for the sound that was last played is ignored.
     */
    public void play(@RawRes int resId) {
        if (player == null) {
            return;
        }

        Context context = ContextHolder.getContext();
        if (context == null) {
            return;
        }
        if (resId == 0) {
            return;
        }

        if (currentResId == resId) {
            LogUtils.debug("ignore the same sound!!!");

            return;
        }

        // Set before loading, so an id whose loading fails still counts as the last sound.
        currentResId = resId;

        // Puts the player back in its idle state, where setDataSource is allowed even if a sound
        // is still playing.
        player.reset();
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // MediaPlayer no longer needs this descriptor once setDataSource returns.
            afd.close();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        SoundPlayer.getPlayer(SoundPlayer.this).start();
                    } catch (IllegalStateException e) {
                        LogUtils.error(e);
                    }
                }
            });

            // Returns at once; start() runs later in onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }


    public static MediaPlayer getPlayer(SoundPlayer soundPlayer) {
        return soundPlayer.player;
    }

    /**
     * Stops the sound that is playing, if any; the player keeps its state for the next play().
     */
    public static void pause() {
        if (instance == null || instance.player == null) {
            return;
        }
        try {
            if (instance.player.isPlaying()) {
                instance.player.pause();
            }
        } catch (IllegalStateException e) {
            LogUtils.error(e);
        }
    }

    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    public void release() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        instance = null;
    }
}
