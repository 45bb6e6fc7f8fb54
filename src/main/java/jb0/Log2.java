/*
 * Static front that forwards warn and debug calls to one shared Logger and drops them until
 * setLogger supplies one.
 */
package jb0;

public class Log2 {
    public static Logger logger;

    public static void warn(String msg, Object... args) {
        // The local copy keeps the null check and the call on the same reference.
        Logger current = logger;
        if (current != null) {
            current.warn(msg, args);
        }
    }

    public static void setLogger(Logger l) {
        logger = l;
    }

    public static void debug(String msg, Object... args) {
        Logger current = logger;
        if (current != null) {
            current.debug(msg, args);
        }
    }
}
