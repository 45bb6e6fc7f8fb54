/*
 * Holds the fixed summary of one finished recording, and the listener that receives it when
 * recording stops.
 */
package app.audio;

/**
 * What one recording came to: its file, how many PCM bytes it holds and how long it ran.
 */
public class Stats {
    public final String path;
    public final long bytes;
    public final long durationMs;

    public Stats(String path, long bytes, long durationMs) {
        this.path = path;
        this.bytes = bytes;
        this.durationMs = durationMs;
    }

    /** Told once a recording stops. */
    public interface Listener {
        void onStats(Stats stats);
    }
}
