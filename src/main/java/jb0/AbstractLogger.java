/*
 * Base for loggers that turns every error, warn, info and debug call into one string and hands it,
 * with its level, to the subclass's output method. Format-style calls first go through
 * MessageFormatter, which fills {} placeholders and may split off a trailing Throwable. All paths
 * then meet in log, which prepends an optional timestamp and tag and appends the exception text
 * and stack trace.
 */
package jb0;

import com.kuaidadi.dss.log.LogLevel;
import util.StringUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AbstractLogger implements Logger {
    public boolean showDateTime = false;
    public String dateFormatPattern = "yyyy/MM/dd HH:mm:ss";
    public DateFormat dateFormat = new SimpleDateFormat(this.dateFormatPattern);
    public String tag = "";

    public abstract void output(LogLevel logLevel, Object obj);

    @Override
    public void error(Object o) {
        // Levels are plain ints passed on to LogLevel.fromValue: 1 for error, 2 for warn, 3 for
        // info and 4 for debug.
        log(1, o, null);
    }

    @Override
    public void error(String str, Object... args) {
        logFormat(1, str, args);
    }

    @Override
    public void error(Object o, Throwable th) {
        log(1, o, th);
    }

    @Override
    public void warn(Object o) {
        log(2, o, null);
    }

    @Override
    public void warn(String str, Object... args) {
        logFormat(2, str, args);
    }

    @Override
    public void warn(Object o, Throwable th) {
        log(2, o, th);
    }

    @Override
    public void info(Object o) {
        log(3, o, null);
    }

    @Override
    public void info(String str, Object... args) {
        logFormat(3, str, args);
    }

    @Override
    public void info(Object o, Throwable th) {
        log(3, o, th);
    }

    @Override
    public void debug(Object o) {
        log(4, o, null);
    }

    @Override
    public void debug(String str, Object... args) {
        logFormat(4, str, args);
    }

    @Override
    public void debug(Object o, Throwable th) {
        log(4, o, th);
    }

    public void setShowDateTime(boolean showDateTime) {
        this.showDateTime = showDateTime;
    }

    public void setDateFormatPattern(String dateFormatPattern) {
        this.dateFormatPattern = dateFormatPattern;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String messageToString(Object message) {
        if (message == null) {
            return "";
        }
        return message.toString();
    }

    /**
     * Example: logFormat(2, "id {}", 7) logs "id 7" at the warn level with no exception.
     */
    public void logFormat(int level, String messagePattern, Object... arguments) {
        FormatLog ft = MessageFormatter.format(messagePattern, arguments);
        log(level, ft.getMessage(), ft.getException());
    }

    public void log(int level, Object message, Throwable exception) {
        // Output order is [timestamp ][tag ]message[ <exception>stack trace], and each space is
        // added only after a part that is present.
        StringBuffer buffer = new StringBuffer();
        if (this.showDateTime) {
            buffer.append(this.dateFormat.format(new Date()));
            buffer.append(" ");
        }
        if(!StringUtil.isEmpty(this.tag)){
            buffer.append(this.tag);
            buffer.append(" ");
        }
        buffer.append(messageToString(message));
        if (exception != null) {
            // printStackTrace writes the throwable's own description first, so that text follows
            // the '>' directly and the frames come on the following lines.
            buffer.append(" <").append(exception.toString()).append(">");
            StringWriter stringWriter = new StringWriter(1024);
            PrintWriter printWriter = new PrintWriter(stringWriter);
            exception.printStackTrace(printWriter);
            // Closing flushes the PrintWriter, so the StringWriter holds the whole trace before it
            // is read.
            printWriter.close();
            buffer.append(stringWriter.toString());
        }
        output(LogLevel.fromValue(level), buffer.toString());
    }
}
