package app.log.core;

import annotations.Keep;

import com.didi.sdk.logging.HeaderType;

import java.util.Map;

/**
 * A logger instance.
 */
@Keep
public interface Logger2 {

    /**
     * Get logger name.
     *
     * @return Logger name.
     */
    String getName();

    /**
     * set logger header format.
     *
     * @param headerType Log header type.
     */
    void setHeaderType(HeaderType headerType);

    /**
     * get current logger header format.
     *
     * @return headerType
     */
    HeaderType getHeaderType();

    /**
     * Write log message.
     *
     * @param data Log message bytes.
     */
    @Deprecated
    void write(byte[] data);

    /**
     * Print raw message.
     *
     * @param data Log message.
     */
    void println(String data);

    /**
     * Print raw message.
     *
     * @param message Log message.
     */
    void logRaw(String message);

    /**
     * Is logger at "verbose" log level enabled?
     *
     * @return <code>true</code> if the logger will log messages on "verbose" level.
     */
    boolean isVerboseEnabled();

    /**
     * Is logger at "debug" log level enabled?
     *
     * @return <code>true</code> if the logger will log messages on "debug" level.
     */
    boolean isDebugEnabled();

    /**
     * Is logger at "info" log level enabled?
     *
     * @return <code>true</code> if the logger will log messages on "info" level.
     */
    boolean isInfoEnabled();

    /**
     * Is logger at "warn" log level enabled?
     *
     * @return <code>true</code> if the logger will log messages on "warn" level.
     */
    boolean isWarnEnabled();

    /**
     * Is logger at "error" log level enabled?
     *
     * @return <code>true</code> if the logger will log messages on "error" level.
     */
    boolean isErrorEnabled();

    boolean isFatalEnabled();

    /**
     * Level calls whose args are key/value pairs.
     */
    void verbose(String message, Object... args);

    void debug(String message, Object... args);

    void info(String message, Object... args);

    void fatal(String message, Object... args);

    void wtf(String message, Object... args);

    /**
     * There is one varargs call per level, from trace to emergency, and args go with message.
     */
    void logTrace(String message, Object... args);

    void logVerbose(String message, Object... args);

    void logDebug(String message, Object... args);

    void logInfo(String message, Object... args);

    void logNotice(String message, Object... args);

    void logWarn(String message, Object... args);

    void logError(String message, Object... args);

    void logFatal(String message, Object... args);

    void logAlert(String message, Object... args);

    void logEmergency(String message, Object... args);

    /**
     * Map variants exist only for the six levels that have an is*Enabled check: verbose, debug,
     * info, warn, error and fatal.
     */
    void logVerboseMap(String message, Map<?, ?> args);

    void logDebugMap(String message, Map<?, ?> args);

    void logInfoMap(String message, Map<?, ?> args);

    void logWarnMap(String message, Map<?, ?> args);

    void logErrorMap(String message, Map<?, ?> args);

    void logFatalMap(String message, Map<?, ?> args);

    /**
     * As with the Map variants, Throwable variants cover only verbose through error.
     */
    void logVerboseThrowable(String message, Throwable throwable);

    void logDebugThrowable(String message, Throwable throwable);

    void logInfoThrowable(String message, Throwable throwable);

    void logWarnThrowable(String message, Throwable throwable);

    void logErrorThrowable(String message, Throwable throwable);
}
