// Stand-in for the speech SDK's logger: errors go to the Android log.
package ig;

import android.util.Log;

public final class Logger {
    private static final String TAG = "SpeechSdk";

    private Logger() {
    }

    public static void logError(String message, String detail) {
        Log.e(TAG, message + " " + detail);
    }
}
