/*
 * Filters android.util.Log calls through one static minimum level. Each wrapper returns 0 without
 * logging when level is above its priority, and otherwise returns Log's result. Log priorities
 * rise from VERBOSE to ERROR, so setting level to Log.WARN drops v, d and i but keeps w and e.
 * dObj goes through d, so it obeys the DEBUG threshold.
 */
package gh0;

import android.util.Log;

public final class HttpLog {

    public static final String TAG = "didihttp";

    public static boolean isLocked(){
        return false;
    }

    public static final String LEVEL_FILE = "loglevel.txt";

    /**
     * Starts at VERBOSE, so every wrapper logs until setLevel raises it.
     */
    public static int level = Log.VERBOSE;

    /**
     * Stores newLevel without a range check; because isLocked returns false, the reset-to-VERBOSE
     * branch is not taken.
     */
    public static void setLevel(final int newLevel) {
        if (isLocked()) {
            level = Log.VERBOSE;
            return;
        }
        level = newLevel;
    }

    /**
     * Throws on construction, so the class is used only through its static members.
     */
    public HttpLog() {
        throw new RuntimeException();
    }

    public static int e(final String tag, final String msg) {
        // Example: with level at Log.ERROR this still logs, while a higher value such as
        // Log.ASSERT silences even errors.
        if (level > Log.ERROR) {
            return 0;
        }
        return Log.e(tag, msg);
    }

    public static int e(final String tag, final String msg, Throwable tr) {
        if (level > Log.ERROR) {
            return 0;
        }
        return Log.e(tag, msg, tr);
    }

    public static int w(final String tag, final String msg) {
        if (level > Log.WARN) {
            return 0;
        }
        return Log.w(tag, msg);
    }

    public static int w(final String tag, final String msg, Throwable tr) {
        if (level > Log.WARN) {
            return 0;
        }
        return Log.w(tag, msg, tr);
    }

    public static int w(final String tag, Throwable tr) {
        if (level > Log.WARN) {
            return 0;
        }
        return Log.w(tag, tr);
    }

    public static int i(final String tag, final String msg) {
        if (level > Log.INFO) {
            return 0;
        }
        return Log.i(tag, msg);
    }

    public static int i(final String tag, final String msg, Throwable tr) {
        if (level > Log.INFO) {
            return 0;
        }
        return Log.i(tag, msg, tr);
    }

    public static int d(final String tag, final String msg) {
        if (level > Log.DEBUG) {
            return 0;
        }
        return Log.d(tag, msg);
    }

    public static int d(final String tag, final String msg, Throwable tr) {
        if (level > Log.DEBUG) {
            return 0;
        }
        return Log.d(tag, msg, tr);
    }

    public static int v(final String tag, final String msg) {
        if (level > Log.VERBOSE) {
            return 0;
        }
        return Log.v(tag, msg);
    }

    public static int v(final String tag, final String msg, Throwable tr) {
        if (level > Log.VERBOSE) {
            return 0;
        }
        return Log.v(tag, msg, tr);
    }

    /**
     * Logs the object's hash and its caller's method name, e.g. "12345|onCreate", under the
     * object's simple class name; a null obj throws NullPointerException at hashCode.
     */
    public static void dObj(final Object obj) {
        StringBuilder sb = new StringBuilder();
        sb.append(obj.hashCode());
        // element 1 is the method that called dObj
        StackTraceElement[] sts = (new Throwable()).fillInStackTrace()
                .getStackTrace();
        // If the trace is missing or too short, only the hash is logged.
        if (sts != null && sts.length >= 2 && sts[1] != null) {
            sb.append("|");
            sb.append(sts[1].getMethodName());
        }
        d(obj.getClass().getSimpleName(), sb.toString());
    }

    @Deprecated
    public static boolean isLegacyMode() {
        return false;
    }
}
