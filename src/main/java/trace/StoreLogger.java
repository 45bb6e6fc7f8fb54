/*
 * Passes each message to Android's debug log under the tag the caller gives.
 */
package trace;

import android.util.Log;

/**
 * 上车点数据仓库日志。
 */
public class StoreLogger {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
