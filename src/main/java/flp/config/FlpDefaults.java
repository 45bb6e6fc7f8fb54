/*
 * Global defaults, mostly mutable statics. CACHE_EXPIRE_MILLIS starts at 86400000, equal to
 * DAY_MILLIS (24 × 60 × 60 × 1000), which is one day.
 */
package flp.config;

public class FlpDefaults {
    public static boolean sDebugEnabled = true;

    public static int DEFAULT_LEVEL = 1;

    public static final int BUFFER_SIZE = 10;

    public static int MAX_ENTRIES = 10;

    public static int MAX_RETRY = 10;

    public static long CACHE_EXPIRE_MILLIS = 86400000L;

    public static long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static boolean ENABLE_CACHE;

    public static int MIN_SAMPLES = 1;

    public static final int MAX_HISTORY = 5;
}
