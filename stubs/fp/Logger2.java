// Stand-in for the logging SDK's storage logger: writes to the Android log, the system log at info level.
package fp;

import android.util.Log;

/**
 * Logs for the key-value storage; each call says whether the line belongs in the system log.
 */
public class Logger2 {

    public static final Logger2 systemLog = new Logger2();

    public void log(String tag, String message, boolean systemLog) {
        if (systemLog) {
            Log.i(tag, String.valueOf(message));
        } else {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message, Throwable throwable, boolean systemLog) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
