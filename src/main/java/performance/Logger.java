/*
 * Process-wide logging facade for performance code. Callers fetch the shared Logger, which
 * defaults to an SdkLogger writing through a Logger2 from the logging factory, and setInstance can
 * replace it. Each level method folds the first Throwable's stack trace into the message before
 * writing it.
 */
package performance;

import android.util.Log;

import com.didi.sdk.logging.LoggerFactory;

import logging.Logger2;

public abstract class Logger {
    public static Logger instance;

    public Logger(int level) {
    }

    public static synchronized void setInstance(Logger logger) {
        instance = logger;
    }

    /**
     * Creates an SdkLogger at Log.DEBUG on first use if nothing was set. Both accessors
     * synchronize on the class, so a logger passed to setInstance is what later getInstance calls
     * return.
     */
    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new SdkLogger(Log.DEBUG);
        }
        return instance;
    }

    public abstract void verbose(String tag, String msg, Throwable... tr);

    public abstract void warn(String tag, String msg, Throwable... tr);

    public abstract void info(String tag, String msg, Throwable... tr);

    public abstract void error(String tag, String msg, Throwable... tr);

    public abstract void debug(String tag, String msg, Throwable... tr);


    public static class SdkLogger extends Logger {

        /**
         * Writes under the fixed names "performanceSpeed" and "per-speed"; the level methods' tag
         * arguments are not passed to it.
         */
        public final Logger2 logger = LoggerFactory.getLogger("performanceSpeed", "per-speed");
        public final int level;

        public SdkLogger(int level) {
            super(level);
            this.level = level;
        }

        @Override
        public void verbose(String tag, String msg, Throwable... tr) {
            msg = formatMessage(msg, tr);
            Throwable thr = null;
            if (level <= Log.VERBOSE && tr.length >= 1) thr = tr[0];
            // Verbose output goes to the debug level of the underlying logger.
            logger.debug(msg);
        }

        @Override
        public void warn(String tag, String msg, Throwable... tr) {
            msg = formatMessage(msg, tr);
            Throwable thr = null;
            if (level <= Log.ERROR && tr.length >= 1) thr = tr[0];
            logger.error(msg);
        }

        @Override
        public void info(String tag, String msg, Throwable... tr) {
            msg = formatMessage(msg, tr);
            Throwable thr = null;
            if (level <= Log.INFO && tr.length >= 1) thr = tr[0];
            logger.info(msg);
        }

        @Override
        public void error(String tag, String msg, Throwable... tr) {
            msg = formatMessage(msg, tr);
            Throwable thr = null;
            if (level <= Log.WARN && tr.length >= 1) thr = tr[0];
            logger.warn(msg);
        }

        @Override
        public void debug(String tag, String msg, Throwable... tr) {
            msg = formatMessage(msg, tr);
            Throwable thr = null;
            if (level <= Log.DEBUG && tr.length >= 1) thr = tr[0];
            logger.debug(msg);
        }

        /**
         * Appends " error:" and the full stack trace of the first Throwable only. With no
         * Throwable, the message is returned unchanged; for example, ("load", ex) gives "load
         * error:" followed by ex's trace.
         */
        public final String formatMessage(final String msg, final Throwable... tr) {
            String format = msg;
            if (tr.length != 0) {
                format = msg + " error:" + Log.getStackTraceString(tr[0]);
            }
            return format;
        }
    }
}
