// Stand-in for the logging SDK's logger as this package names it: info messages and a static log line.
package log;

import android.util.Log;

/**
 * A named logger; {@link #log} writes one line without a logger.
 */
public interface Logger2 {

    void info(String message, Object... args);

    static void log(String message) {
        Log.i("Logger2", String.valueOf(message));
    }
}
