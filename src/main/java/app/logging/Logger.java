/*
 * One shared instance from getLogger; info writes the message unchanged at INFO under the caller's
 * tag.
 */
package app.logging;

import android.util.Log;

/**
 * The app's shared logger: writes each line to logcat under its tag.
 */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getLogger() {
        return INSTANCE;
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }
}
