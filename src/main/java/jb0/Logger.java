/*
 * Logging contract with four severities (error, warn, info, debug), each taking a plain message, a
 * format string with arguments, or a message with a throwable.
 */
package jb0;

public interface Logger {
    void debug(Object message);
    void debug(String format, Object... arguments);
    void info(Object message, Throwable th);
    void warn(String format, Object... arguments);
    void warn(Object message);
    void error(Object message);
    void info(String format, Object... arguments);
    void error(String format, Object... arguments);
    void error(Object message, Throwable th);
    void debug(Object message, Throwable th);
    void warn(Object message, Throwable th);
    void info(Object message);
}
