/*
 * Contract that Log forwards to: level methods with format arguments, throwable logging, a factory
 * for loggers with a tag and depth, and settings in general or per tag.
 */
package app.logging4;

public interface Logger {

    void debug(String str, Object... args);

    void debugVarargs(String str, Object... args);

    void error(String errMessage);

    void info(String msg, Object... args);

    void info(String msg);

    void log(String s);

    void logThrowable(Throwable e, String str, Object... objArr);

    void trace(String format, Object... args);

    Logger withDepth(String tag, int depth);

    LogSettings getSettings();

    LogSettings getSettingsFor(String str);

    void verbose(String format, Object... args);

    void warn(String format, Object... args);
}
