/*
 * Single shared instance that writes INFO lines under the caller's tag; a null message is logged
 * as "null".
 */
package app.log;

import android.util.Log;

/**
 * The voice assistant's logger: lines go to the Android log under their tag.
 */
public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
