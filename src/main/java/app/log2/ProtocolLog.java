/*
 * Static logging facade in which every method discards its message; log only forwards to info.
 */
package app.log2;

public class ProtocolLog {

    public static final String TAG = "BT Protocol";

    /** No-op. */
    public static void info(String msg) {
    }

    /** Logged as info. */
    public static void log(String msg) {
        // Routing through info keeps log in step with any later change to info.
        info(msg);
    }

    /** No-op. */
    public static void debug(String msg) {
    }

    /** No-op. */
    public static void warn(String msg) {
    }

    /** No-op. */
    public static void error(String msg) {
    }
}
