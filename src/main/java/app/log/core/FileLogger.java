/*
 * Turns every BaseLogger call into an entry and hands it to the synchronized static append, which
 * lazily builds the shared RollingFile, rolls it when due and has its writer put the entry in the
 * current file. Message and throwable calls pass through logEvent, which applies AppLogger's
 * level; map and byte calls go to append directly. processName must be set before the first entry,
 * because the RollingFile is built with it only once.
 */
package app.log.core;

import app.logging2.AppLogger;

import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.Type;

import java.io.File;
import java.util.Date;
import java.util.Map;

/**
 * The logger that writes to the log file of this process: map calls as {@link LogEntry}, message
 * calls as {@link LogEvent}, raw bytes as {@link ByteLogEntry}. All loggers share one
 * {@link RollingFile}, which starts a new file each day and when the file grows too large. Nothing
 * is written until the log service has set the {@link LogDirectory}; levels below
 * {@link AppLogger}'s are dropped.
 */
public class FileLogger extends BaseLogger {
    /**
     * Created on the first append that finds a directory, then reused by every FileLogger; guarded
     * by the class lock in append.
     */
    public static RollingFile rollingFile;
    /** Set by the log service at start-up: log calls come from any thread, where the framework may not answer. */
    public static volatile String processName = "main";

    public FileLogger(String name) {
        super(name);
    }

    public static synchronized void append(LogEntry2 entry) {
        // Without a directory the entry is dropped, not queued, so anything logged before the
        // service sets it is lost.
        if (LogDirectory.getInstance().getDirectory() == null) {
            return;
        }
        if (rollingFile == null) {
            // The file is named from processName at this moment; later changes reach new entries
            // but not this RollingFile.
            rollingFile = new RollingFile(Type.TEXT, processName);
        }
        File file = new File(rollingFile.getFileName());
        // The name is read again after rotate, so the entry lands in the new file rather than in
        // the one that just rolled.
        if (rollingFile.shouldRoll(file)) {
            rollingFile.rotate();
            file = new File(rollingFile.getFileName());
        }
        rollingFile.writer.write(file, entry);
    }

    public void logEvent(Level level, String message, Object[] args, boolean formatted) {
        // An entry is kept only when its level number is at least AppLogger's current one.
        if (level.level < AppLogger.getInstance().getLevel().level) {
            return;
        }
        // The thread id is narrowed to int, so ids beyond the int range wrap.
        append(LogEvent.Builder.create()
                .setTimestamp(new Date())
                .setLevel(level)
                .setThreadId((int) Thread.currentThread().getId())
                .setMessage(message)
                .setTag(name)
                .setProcessName(processName)
                .setArgs(args)
                .setFormatted(formatted)
                .build());
    }

    public void logThrowable(Level level, String message, Throwable throwable) {
        // The stack trace follows the message on a new line, and args are null.
        logEvent(level, message + "\n" + android.util.Log.getStackTraceString(throwable), null, true);
    }

    @Override
    @Deprecated
    public void write(byte[] data) {
        if (data != null) {
            // Bytes go out as they are, with no level check; null data is ignored.
            append(new ByteLogEntry(data));
        }
    }

    @Override
    public void println(String data) {
        // Not marked formatted, so the text is written as given.
        logEvent(Level.INFO, data, null, false);
    }

    @Override
    public boolean isErrorEnabled() {
        // Always true; the level check in logEvent is what decides whether an entry is kept.
        return true;
    }

    @Override
    public void logTrace(String message, Object... args) {
        logEvent(Level.TRACE, message, args, true);
    }

    @Override
    public void logVerbose(String message, Object... args) {
        logEvent(Level.VERBOSE, message, args, true);
    }

    @Override
    public void logDebug(String message, Object... args) {
        logEvent(Level.DEBUG, message, args, true);
    }

    @Override
    public void logInfo(String message, Object... args) {
        logEvent(Level.INFO, message, args, true);
    }

    @Override
    public void logNotice(String message, Object... args) {
        // Notice has no level of its own here and is written as INFO.
        logEvent(Level.INFO, message, args, true);
    }

    @Override
    public void logWarn(String message, Object... args) {
        logEvent(Level.WARN, message, args, true);
    }

    @Override
    public void logError(String message, Object... args) {
        logEvent(Level.ERROR, message, args, true);
    }

    @Override
    public void logFatal(String message, Object... args) {
        // Fatal, alert and emergency all collapse to ERROR.
        logEvent(Level.ERROR, message, args, true);
    }

    @Override
    public void logAlert(String message, Object... args) {
        logEvent(Level.ERROR, message, args, true);
    }

    @Override
    public void logEmergency(String message, Object... args) {
        logEvent(Level.ERROR, message, args, true);
    }

    @Override
    public void logVerboseMap(String message, Map<?, ?> args) {
        // Map entries skip logEvent, so AppLogger's level is not applied to them.
        append(new LogEntry(this, Level.VERBOSE, message, args));
    }

    @Override
    public void logDebugMap(String message, Map<?, ?> args) {
        append(new LogEntry(this, Level.DEBUG, message, args));
    }

    @Override
    public void logInfoMap(String message, Map<?, ?> args) {
        append(new LogEntry(this, Level.INFO, message, args));
    }

    @Override
    public void logWarnMap(String message, Map<?, ?> args) {
        append(new LogEntry(this, Level.WARN, message, args));
    }

    @Override
    public void logErrorMap(String message, Map<?, ?> args) {
        append(new LogEntry(this, Level.ERROR, message, args));
    }

    @Override
    public void logFatalMap(String message, Map<?, ?> args) {
        append(new LogEntry(this, Level.ERROR, message, args));
    }

    @Override
    public void logVerboseThrowable(String message, Throwable throwable) {
        logThrowable(Level.VERBOSE, message, throwable);
    }

    @Override
    public void logDebugThrowable(String message, Throwable throwable) {
        logThrowable(Level.DEBUG, message, throwable);
    }

    @Override
    public void logInfoThrowable(String message, Throwable throwable) {
        logThrowable(Level.INFO, message, throwable);
    }

    @Override
    public void logWarnThrowable(String message, Throwable throwable) {
        logThrowable(Level.WARN, message, throwable);
    }

    @Override
    public void logErrorThrowable(String message, Throwable throwable) {
        logThrowable(Level.ERROR, message, throwable);
    }
}
