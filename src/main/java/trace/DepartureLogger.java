/*
 * Passes each message to Android's debug log under the tag the caller gives.
 */
package trace;

import android.util.Log;

/**
 * 上车点日志。
 */
public class DepartureLogger {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
