/*
 * Every getter returns a fixed value, so these settings never change at runtime, and the public
 * constants are the values returned.
 */
package sensor;

/**
 * Settings of sensor collection and its reporting, at their default values.
 */
public class SensorConfig {

    /** Longest sensor trace, in milliseconds. */
    public static final long EFFECTIVE_SAMPLE_TIME_MS = 10 * 60 * 1000L;
    /** Cap of one navigation data block, in bytes. */
    public static final int RG_DATA_LIMIT = 64 * 1024;
    /** Share of tracked events that are sent, in percent. */
    public static final double EVENT_RATE_PERCENT = 100d;

    /** The longest sensor trace in milliseconds; 0 or less turns tracing off. */
    public static long getEffectiveSampleTime() {
        // 10 × 60 × 1000 = 600000 ms, i.e. 10 minutes.
        return EFFECTIVE_SAMPLE_TIME_MS;
    }

    /** True when sensors may be read without asking the location provider; they may not. */
    public static boolean isAlwaysAllowed() {
        return false;
    }

    public static boolean isOmegaUploadEnabled() {
        return true;
    }

    /** Navigation data blocks of this size or more are dropped; 0 or less turns the cap off. */
    public static int getRgDataLimit() {
        // 64 × 1024 = 65536 bytes.
        return RG_DATA_LIMIT;
    }

    /** The sampling rate of an event in percent. */
    public static double getEventRate(String eventId) {
        // The same rate comes back for every event id.
        return EVENT_RATE_PERCENT;
    }
}
