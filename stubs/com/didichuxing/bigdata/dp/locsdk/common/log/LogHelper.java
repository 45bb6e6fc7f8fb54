// Stand-in for the location SDK's shared logger: writes its lines and throwables to logcat under "DLoc".
package com.didichuxing.bigdata.dp.locsdk.common.log;

import android.util.Log;

public class LogHelper {
    private static final String TAG = "DLoc";

    public static final Logger logger = new Logger();

    public static void log(String msg) {
        logger.log(msg);
    }

    public static void logException(Throwable t) {
        logger.logThrowable(t);
    }

    public static class Logger {
        public void log(String msg) {
            Log.d(TAG, String.valueOf(msg));
        }

        public void i(String msg) {
            Log.i(TAG, String.valueOf(msg));
        }

        public void info(String msg) {
            Log.i(TAG, String.valueOf(msg));
        }

        /** A line that is written whatever the log level. */
        public void forceLog(String msg) {
            Log.println(Log.ASSERT, TAG, String.valueOf(msg));
        }

        public void logThrowable(Throwable t) {
            Log.e(TAG, String.valueOf(t), t);
        }
    }
}
