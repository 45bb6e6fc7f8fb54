// Stand-in for the logging SDK's logger: writes every level to the Android log under the logger's name, and to the app's log file.
package logging;

import android.util.Log;

import java.util.Map;

/**
 * A named logger writing to the Android log. Messages are format strings when they hold '%' and
 * arguments are given; other arguments are appended, so "(tag, text)" calls keep their text.
 * The static methods write through the shared default logger.
 */
public class Logger implements logger.Logger2, Logger2 {

    /**
     * Each level method formats its message once, writes the text to the Android log under the
     * logger's name, and passes the same text to the file logger built in the constructor. The
     * static helpers go through DEFAULT. The throwable variants reach the file only for warn and
     * error, while logRaw, println and write reach only the Android log. A call to error with one
     * Throwable argument goes to errorWithThrowable.
     */
    private static final Logger DEFAULT = new Logger("App");

    private final String name;
    private final app.log.core.FileLogger file;

    public Logger(String name) {
        this.name = name == null || name.isEmpty() ? "App" : name;
        this.file = new app.log.core.FileLogger(this.name);
    }

    public static Logger getInstance() {
        return DEFAULT;
    }

    public static void log(String message) {
        DEFAULT.info(message);
    }

    public static void error(String message) {
        DEFAULT.error(message, new Object[0]);
    }

    public static void logFeature(String tag, String feature, String message) {
        DEFAULT.info("[" + tag + "][" + feature + "] " + message);
    }

    public static void logWarning(String tag, String message) {
        DEFAULT.warn("[" + tag + "] " + message);
    }

    /** The message with its arguments filled in or appended. */
    public static String format(String message, Object... args) {
        String text = String.valueOf(message);
        if (args == null || args.length == 0) {
            return text;
        }
        // With arguments (5), "a %d" becomes "a 5". "50%" with the argument (1) makes
        // String.format throw, so it falls back to appending and gives "50% 1".
        if (text.indexOf('%') >= 0) {
            try {
                return String.format(text, args);
            } catch (RuntimeException e) {
                // not a valid format: the arguments are appended below
            }
        }
        StringBuilder builder = new StringBuilder(text);
        for (Object arg : args) {
            builder.append(' ').append(arg);
        }
        return builder.toString();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void trace(String message, Object... args) {
        String text = format(message, args);
        Log.v(name, text);
        file.logTrace(text);
    }

    @Override
    public void debug(String message, Object... args) {
        String text = format(message, args);
        Log.d(name, text);
        file.logDebug(text);
    }

    @Override
    public void info(String message, Object... args) {
        String text = format(message, args);
        Log.i(name, text);
        file.logInfo(text);
    }

    @Override
    public void warn(String message, Object... args) {
        String text = format(message, args);
        Log.w(name, text);
        file.logWarn(text);
    }

    @Override
    public void error(String message, Object... args) {
        if (args != null && args.length == 1 && args[0] instanceof Throwable) {
            errorWithThrowable(message, (Throwable) args[0]);
        } else {
            String text = format(message, args);
            Log.e(name, text);
            file.logError(text);
        }
    }

    public void i(String message, Object... args) {
        info(message, args);
    }

    @Override
    public void traceEvent(String message, Object... args) {
        trace("[event] " + message, args);
    }

    @Override
    public void debugEvent(String message, Object... args) {
        debug("[event] " + message, args);
    }

    @Override
    public void infoEvent(String message, Object... args) {
        info("[event] " + message, args);
    }

    @Override
    public void warnEvent(String message, Object... args) {
        warn("[event] " + message, args);
    }

    @Override
    public void errorEvent(String message, Object... args) {
        error("[event] " + message, args);
    }

    @Override
    public void traceWithThrowable(String message, Throwable throwable) {
        Log.v(name, String.valueOf(message), throwable);
    }

    @Override
    public void debugWithThrowable(String message, Throwable throwable) {
        Log.d(name, String.valueOf(message), throwable);
    }

    @Override
    public void infoWithThrowable(String message, Throwable throwable) {
        Log.i(name, String.valueOf(message), throwable);
    }

    @Override
    public void warnWithThrowable(String message, Throwable throwable) {
        Log.w(name, String.valueOf(message), throwable);
        file.logWarnThrowable(String.valueOf(message), throwable);
    }

    @Override
    public void errorWithThrowable(String message, Throwable throwable) {
        Log.e(name, String.valueOf(message), throwable);
        file.logErrorThrowable(String.valueOf(message), throwable);
    }

    @Override
    public void traceWithContext(String message, Map<?, ?> context) {
        trace(message + " " + context);
    }

    @Override
    public void debugWithContext(String message, Map<?, ?> context) {
        debug(message + " " + context);
    }

    @Override
    public void infoWithContext(String message, Map<?, ?> context) {
        info(message + " " + context);
    }

    @Override
    public void warnWithContext(String message, Map<?, ?> context) {
        warn(message + " " + context);
    }

    @Override
    public void errorWithContext(String message, Map<?, ?> context) {
        error(message + " " + context);
    }

    @Override
    public void logRaw(String message) {
        Log.i(name, String.valueOf(message));
    }

    @Override
    public void println(String message) {
        Log.i(name, String.valueOf(message));
    }

    @Override
    public void write(byte[] data) {
        if (data != null) {
            Log.i(name, new String(data, java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    @Override
    public boolean isTraceEnabled() {
        return Log.isLoggable(name, Log.VERBOSE);
    }

    @Override
    public boolean isDebugEnabled() {
        return Log.isLoggable(name, Log.DEBUG);
    }

    @Override
    public boolean isInfoEnabled() {
        return Log.isLoggable(name, Log.INFO);
    }

    @Override
    public boolean isWarnEnabled() {
        return Log.isLoggable(name, Log.WARN);
    }

    @Override
    public boolean isErrorEnabled() {
        return Log.isLoggable(name, Log.ERROR);
    }
}
