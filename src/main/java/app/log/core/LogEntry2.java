/*
 * Base for the entries that LogWriter writes: byte entries supply getBytes, and the rest supply
 * text through format via getContent.
 */
package app.log.core;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;

/**
 * One entry for the log file: its logger, its level, and its text or bytes.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class LogEntry2 {
    public BaseLogger logger;
    public Level level;

    public abstract byte[] getBytes();

    public abstract String getMessage();

    /** The line as written; null when nothing is to be written. */
    public abstract String format();

    public String getTag() {
        // An entry with no logger gives a null tag rather than an exception.
        return logger == null ? null : logger.getName();
    }

    public String getContent() {
        // A null here makes LogWriter skip the entry.
        return format();
    }
}
