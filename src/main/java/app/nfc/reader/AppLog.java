/*
 * Sends the card reader's messages to the Android log, gated by CardConfig.enableLog except for
 * errors.
 */
package app.nfc.reader;

import android.util.Log;

/**
 * The card reader's log: messages at a level, under the reader's tag, while {@link CardConfig#enableLog} is on.
 */
public final class AppLog {
    public static final String TAG = "NfcReader";
    public static final int defaultLevel = Log.DEBUG;

    private AppLog() {
    }

    public static void log(String message, int level) {
        if (CardConfig.enableLog) {
            // String.valueOf turns a null message into the text "null", so logging null never
            // throws.
            Log.println(level, TAG, String.valueOf(message));
        }
    }

    public static void print(String message, String tag) {
        if (CardConfig.enableLog) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void printError(Throwable error) {
        // Errors are logged even when logging is off, with the stack trace attached.
        Log.e(TAG, String.valueOf(error), error);
    }
}
