/*
 * Global mutable switches for debug and verbose logging, off by default.
 */
package app.config8;

public final class LogConfig {
    public static boolean debug = false;
    public static boolean verbose = false;
}
