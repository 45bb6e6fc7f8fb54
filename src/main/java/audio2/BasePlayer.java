/*
 * Abstract base that holds a player's callback, data cache, config and state flags. Its stop and
 * pause call the synchronous internal variants, with no clearing on stop. Those internal methods
 * are empty here, so a subclass acts only by overriding them, and play2 is left abstract.
 */
package audio2;

import android.media.AudioManager;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.DataCache;

public abstract class BasePlayer implements PlaybackControl {
    public PlayerCallback callback;
    public static int defaultLevel = AudioManager.STREAM_MUSIC;
    public DataCache dataCache;
    public PlayerConfig config;

    // flag
    public boolean prepared, stopped = false, paused = false, started = false,
        released = false, finished = false;
    /**
     * Volatile, unlike the other flags, so a write on one thread is seen by other threads.
     */
    public volatile boolean running = false;

    public static int getDefaultLevel() {
        return defaultLevel;
    }


    @Deprecated
    public void stopInternal(boolean sync, boolean clear) {
    }

    @Deprecated
    public void pauseInternal(boolean sync) {
    }

    @Override
    public void stop() {
        stopInternal(true, false);
    }

    @Override
    public void pause() {
        pauseInternal(true);
    }
}
