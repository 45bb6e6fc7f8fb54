/*
 * Holds static tuning values for route fetching and caching; expiryMillis and maxRetries copy
 * weekMillis and initialRetries once, when the class initializes.
 */
package i10;

public class RouteConfig {
    public static final boolean legacyMode = false;
    public static long fetchTimeoutMillis = 60000;
    public static final long minuteMillis = 60000;
    public static long weekMillis = 604800000;
    public static int cacheCapacity = 200;
    public static long expiryMillis = weekMillis;
    public static int maxCacheSize = 200;
    public static boolean debugEnabled;
    public static final long initialRetries = 10;
    public static long maxRetries = initialRetries;
}
