/*
 * Mutable static settings: a ten-minute timeout (600000 ms), a scale, a rate, and a count limit.
 */
package app.config11;

public class AppConfig {

    public static long timeoutMillis = 10 * 60 * 1000L;

    public static double scale = 20;
    public static double rate;
    public final static int maxCount = 8;
}
