/*
 * Logging contract for debug, info, warn and error, each taking a plain message, a message plus
 * Throwable, or a {}-style format with arguments.
 */
package nb0;

public interface Logger {

    void debug(Object info);

    void debug(String format, Object... arguments);

    void debug(Object info, Throwable throwable);

    void warn(Object info);

    void warn(String format, Object... arguments);

    void warn(Object info, Throwable throwable);

    void info(Object info);

    void info(Object info, Throwable throwable);

    void error(Object info);

    void error(Object info, Throwable throwable);

    void error(String format, Object... arguments);

    void info(String format, Object... arguments);

}
