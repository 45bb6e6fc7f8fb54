// Stand-in for the crash/error reporting SDK: logs the reported exception.
package errors;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        Log.e("ErrorReporter", "reported", e);
    }
}
