/*
 * Writes an INFO line under the module tag, e.g. ("nav", "Route", "ok") logs "Route: ok" under
 * "nav".
 */
package app.logging;

import android.util.Log;

/**
 * One log line of a module, under its tag.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String module, String tag, String message) {
        Log.i(module, tag + ": " + message);
    }
}
