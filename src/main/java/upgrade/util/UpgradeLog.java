/*
 * Thin wrappers over the platform log at three levels; String.valueOf turns a null message into
 * the text "null" before it is logged.
 */
package upgrade.util;

import android.util.Log;

/**
 * Log output of the upgrade download.
 */
public class UpgradeLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
