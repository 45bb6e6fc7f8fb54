/*
 * Plays one sound at a time through a single shared MediaPlayer, from either a raw resource or a
 * path string. Each play call ignores a repeat of the source already loaded, resets the player,
 * sets the new data source and prepares asynchronously, starting playback in the prepared
 * callback. resId and currentPath record the loaded source, and loading one kind clears the other,
 * so switching between a resource and a path always reloads. release() frees the player and clears
 * the shared instance so that the next getInstance() builds a fresh one. Failures are either
 * swallowed or sent to CrashReporter.
 */
package dz;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.annotation.RawRes;

import welnoto.ContextHolder;

public class AudioPlayer {

    /**
     * Shared object built lazily by getInstance() and set back to null by release().
     */
    public static AudioPlayer instance;

    /**
     * Null when construction failed or after release(); every method checks for null first and
     * then does nothing.
     */
    public MediaPlayer player;
    public String currentPath = null;

    /**
     * Raw resource most recently loaded by playRaw; 0 means none, and playPath sets it to 0.
     */
    public int resId;

    /**
     * A failure here is swallowed, which leaves player null and turns every later call into a
     * no-op.
     */
    public AudioPlayer() {
        try {
            player = new MediaPlayer();
        } catch (Throwable ignored) {

        }
    }

    /**
     * The unlocked check lets later calls skip the lock, and the second check inside the lock
     * stops two racing threads from each building an instance.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public void reset() {
        if (null != player) {
            try {
                player.reset();
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * A second call with the same id returns without replaying, even after the sound has finished
     * or reset() was called, because only playPath or a different id changes resId.
     */
    public void playRaw(@RawRes int resId) {
        MediaPlayer player = this.player;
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
        if (this.resId == resId) {
            return;
        }
        // The id is recorded before loading, so if loading fails, a retry with the same id is
        // still skipped.
        this.resId = resId;
        currentPath = null;
        try {
            // Clears the previous sound's completion listener; callers attach a new one with
            // setCompletionListener after this call.
            player.setOnCompletionListener(null);
            player.reset();
            AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(resId);
            player.setDataSource(
                    fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength()
            );
            // Once setDataSource returns, the player no longer needs this descriptor, so it is
            // closed here.
            fileDescriptor.close();

            // Runs when preparation finishes; an IllegalStateException from start() is reported
            // instead of thrown.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        AudioPlayer.getPlayer(AudioPlayer.this).start();
                    } catch (IllegalStateException e) {
                        CrashReporter.report(e);
                    }
                }
            });
            // Returns at once, and playback begins only in the prepared callback.
            player.prepareAsync();
        } catch (Throwable t) {
            CrashReporter.report(t);
        }
    }

    /**
     * Does the same as playRaw, but for a path string; an empty path or the path already loaded is
     * ignored.
     */
    public void playPath(String path) {
        MediaPlayer player = this.player;
        if (player == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (TextUtils.equals(currentPath, path)) {
            return;
        }
        currentPath = path;
        // Clearing resId means that a later playRaw with the earlier resource loads it again.
        this.resId = 0;
        try {

            player.setOnCompletionListener(null);
            player.reset();
            player.setDataSource(path);

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        AudioPlayer.getPlayer(AudioPlayer.this).start();
                    } catch (IllegalStateException e) {
                        CrashReporter.report(e);
                    }
                }
            });
            player.prepareAsync();
        } catch (Throwable t) {
            CrashReporter.report(t);
        }
    }

    /**
     * Locks on the same class monitor as getInstance, so clearing instance cannot interleave with
     * building one; this object stays unusable afterwards.
     */
    public void release() {
        synchronized (AudioPlayer.class) {
            if (null != player) {
                try {
                    player.reset();
                    player.release();
                } catch (Throwable ignored) {
                }
                player = null;
            }
            instance = null;
        }
    }

    /**
     * Also returns false when the player's state query throws.
     */
    public boolean isPlaying() {
        if (null != player) {
            try {
                return player.isPlaying();
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * The wrapper removes itself on the first completion, so the listener fires at most once per
     * call; playRaw and playPath clear it, so call this after them.
     */
    public void setCompletionListener(final MediaPlayer.OnCompletionListener completionListener) {
        if (this.player == null) {
            return;
        }

        this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (AudioPlayer.getPlayer(AudioPlayer.this) != null) {
                    AudioPlayer.getPlayer(AudioPlayer.this).setOnCompletionListener(null);
                }
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
    }

    /**
     * Reads the field at call time, so the anonymous callbacks see the current player, which can
     * be null.
     */
    public static MediaPlayer getPlayer(AudioPlayer audioPlayer) {
        return audioPlayer.player;
    }
}
