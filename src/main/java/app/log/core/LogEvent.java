/*
 * Holds one text log record and renders it either as its message or as a full line with time, pid,
 * thread, process, level and tag. Builder collects the values, and build copies them into a new
 * LogEvent through the static setters. getMessage and format both run String.format only when args
 * is non-empty, and both fall back to the raw message if formatting throws.
 */
package app.log.core;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;

import java.util.Date;
import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LogEvent extends LogEntry2 {
    public Date timestamp;
    public String message;
    public String tag;
    public String processName;
    public Object[] args;
    public int threadId;
    public boolean formatted;

    /**
     * Each static setter assigns one field of the given event and returns the same value; build
     * uses them to fill a new event.
     */
    public static Date setTimestamp(LogEvent event, Date timestamp) {
        event.timestamp = timestamp;
        return timestamp;
    }

    public static String setMessage(LogEvent event, String message) {
        event.message = message;
        return message;
    }

    public static Object[] setArgs(LogEvent event, Object[] args) {
        event.args = args;
        return args;
    }

    public static String setProcessName(LogEvent event, String processName) {
        event.processName = processName;
        return processName;
    }

    public static int setThreadId(LogEvent event, int threadId) {
        event.threadId = threadId;
        return threadId;
    }

    public static boolean setFormatted(LogEvent event, boolean formatted) {
        event.formatted = formatted;
        return formatted;
    }

    public static String setTag(LogEvent event, String tag) {
        event.tag = tag;
        return tag;
    }

    /**
     * A builder for {@link LogEvent} objects.
     */
    public static final class Builder {
        public Date timestamp;
        public Level level;
        public int threadId;
        public String message;
        public String tag;
        public String processName;
        public Object[] args;
        /**
         * Defaults to true, so a built event gets the header prefix from format unless
         * setFormatted(false) is called.
         */
        public boolean formatted = true;

        public static Builder create() {
            return new Builder();
        }

        public Builder setTimestamp(Date timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder setThreadId(int threadId) {
            this.threadId = threadId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setFormatted(boolean formatted) {
            this.formatted = formatted;
            return this;
        }

        public Builder setProcessName(String processName) {
            this.processName = processName;
            return this;
        }

        public Builder setArgs(Object[] args) {
            this.args = args;
            return this;
        }

        /**
         * Copies every builder field into a fresh event; level is assigned directly because there
         * is no static setter for it.
         */
        public LogEvent build() {
            LogEvent event = new LogEvent();

            LogEvent.setTimestamp(event, timestamp);
            event.level = level;
            LogEvent.setThreadId(event, threadId);
            LogEvent.setMessage(event, message);
            LogEvent.setTag(event, tag);
            LogEvent.setProcessName(event, processName);
            LogEvent.setArgs(event, args);
            LogEvent.setFormatted(event, formatted);

            return event;
        }
    }

    /**
     * A text event has no byte form, so only ByteLogEntry answers this call.
     */
    @Override
    public byte[] getBytes() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getMessage() {
        // With message "id=%d" and args {5} the result is "id=5"; a template that does not fit its
        // args throws inside String.format, and the unformatted template is returned instead.
        if (args != null && args.length > 0) {
            try {
                return String.format(Locale.getDefault(), message, args);
            } catch (Exception e) {
                return message;
            }
        }
        return message;
    }

    @Override
    public String format() {
        String msg = message;
        // Unlike getMessage, the args are applied only when formatted is true; with formatted
        // false the template is returned untouched.
        if (formatted && args != null && args.length > 0) {
            try {
                msg = String.format(Locale.getDefault(), message, args);
            } catch (Exception e) {
                msg = message;
            }
        }

        // The header is added only when formatted is true and msg is non-empty, so a null or empty
        // msg is returned as it is; the header reads level.name, so level must be set in that
        // case. With pid 1234, thread 7 and tag "net", the line looks like "<time> 1234-7 proc
        // <level>/net: id=5".
        return formatted && !TextUtils.isEmpty(msg) ?
                logutil.LogUtils.formatLogTime(timestamp) + " " + android.os.Process.myPid() + "-" + threadId + " " + processName + " "
                        + level.name + "/" + tag + ": " + msg :
                msg;
    }
}
