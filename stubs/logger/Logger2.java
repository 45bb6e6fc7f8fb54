// Stand-in for the logging SDK's logger interface: leveled, event, context and throwable messages.
package logger;

import com.didi.sdk.logging.HeaderType;

import java.util.Map;

/**
 * The full logger: every level with format arguments, with a throwable, with a context map,
 * and as a tracked event. The narrower logger types of other packages are views of it.
 */
public interface Logger2 extends logging.Logger2, vq.Logger2, log.Logger2 {

    String getName();

    void trace(String message, Object... args);

    void debug(String message, Object... args);

    void info(String message, Object... args);

    void warn(String message, Object... args);

    void error(String message, Object... args);

    default void verbose(String message, Object... args) {
        trace(message, args);
    }

    default void log(String message, Object... args) {
        info(message, args);
    }

    void traceEvent(String message, Object... args);

    void debugEvent(String message, Object... args);

    void infoEvent(String message, Object... args);

    void warnEvent(String message, Object... args);

    void errorEvent(String message, Object... args);

    void traceWithThrowable(String message, Throwable throwable);

    void debugWithThrowable(String message, Throwable throwable);

    void infoWithThrowable(String message, Throwable throwable);

    void warnWithThrowable(String message, Throwable throwable);

    void errorWithThrowable(String message, Throwable throwable);

    void traceWithContext(String message, Map<?, ?> context);

    void debugWithContext(String message, Map<?, ?> context);

    void infoWithContext(String message, Map<?, ?> context);

    void warnWithContext(String message, Map<?, ?> context);

    void errorWithContext(String message, Map<?, ?> context);

    void logRaw(String message);

    void println(String message);

    void write(byte[] data);

    boolean isTraceEnabled();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    /** Which header the logger writes before its lines; none by default. */
    default void setHeaderType(HeaderType headerType) {
    }

    default HeaderType getHeaderType() {
        return null;
    }
}
