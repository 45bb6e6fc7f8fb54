/*
 * A single process-wide switch, volatile so a change made on one thread is seen by all.
 */
package app.config;

/**
 * Settings of the app's SDK pieces.
 */
public final class SdkConfig {
    /** Preferences are written on the caller's thread instead of in the background. */
    public static volatile boolean writeSynchronously;

    private SdkConfig() {
    }
}
