// Stand-in for the business SDK's logger: writes every call to android.util.Log under its tag.
package com.didi.sdk.business.api;

import android.util.Log;

public class AppLogger {
    public static final String DEFAULT_TAG = "AppLogger";
    public static final AppLogger instance = new AppLogger();

    public static AppLogger getInstance() {
        return instance;
    }

    public static AppLogger getLogger() {
        return instance;
    }

    public static AppLogger l() {
        return instance;
    }

    public static AppLogger logger() {
        return instance;
    }

    public static AppLogger get() {
        return instance;
    }

    private static void write(int priority, String tag, String msg, Throwable t) {
        String text = msg == null ? "null" : msg;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag == null || tag.isEmpty() ? DEFAULT_TAG : tag, text);
    }

    public void log(String msg) { write(Log.INFO, null, msg, null); }
    public void log(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public void log(String tag, String msg, Throwable t) { write(Log.INFO, tag, msg, t); }

    public void info(String msg) { write(Log.INFO, null, msg, null); }
    public void info(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public void info(String tag, String msg, Throwable t) { write(Log.INFO, tag, msg, t); }

    public void f(String msg) { write(Log.INFO, null, msg, null); }
    public void f(String tag, String msg) { write(Log.INFO, tag, msg, null); }

    public void logTagged(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public void logWithTag(String tag, String msg) { write(Log.INFO, tag, msg, null); }

    public void debug(String msg) { write(Log.DEBUG, null, msg, null); }
    public void debug(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }
    public void debug(String tag, String msg, Throwable t) { write(Log.DEBUG, tag, msg, t); }

    public void d(String msg) { write(Log.DEBUG, null, msg, null); }
    public void d(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }

    public void verbose(String msg) { write(Log.VERBOSE, null, msg, null); }
    public void verbose(String tag, String msg) { write(Log.VERBOSE, tag, msg, null); }

    public void warn(String msg) { write(Log.WARN, null, msg, null); }
    public void warn(String tag, String msg) { write(Log.WARN, tag, msg, null); }
    public void warn(String tag, String msg, Throwable t) { write(Log.WARN, tag, msg, t); }

    public void w(String msg) { write(Log.WARN, null, msg, null); }
    public void w(String tag, String msg) { write(Log.WARN, tag, msg, null); }

    public void error(String msg) { write(Log.ERROR, null, msg, null); }
    public void error(String tag, String msg) { write(Log.ERROR, tag, msg, null); }
    public void error(String tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
    public void error(String msg, Throwable t) { write(Log.ERROR, null, msg, t); }

    public void logError(String tag, String msg) { write(Log.ERROR, tag, msg, null); }
    public void logError(String tag, String msg, Throwable t) { write(Log.ERROR, tag, msg, t); }

    public void exception(String msg, Throwable t) { write(Log.ERROR, null, msg, t); }

    /** Log.println writes through at once, so there is nothing buffered to flush. */
    public void flush() {
    }
}
