/*
 * Base logger that turns each level-specific call into one text line and hands it, with a
 * LogLevel, to the subclass's write method. Each overload fixes a numeric level (debug 4, info 3,
 * warn 2, error 1) and goes through log, either directly or through logFormatted, which first runs
 * the {} formatting in LogFormatter. Subclasses only decide where the finished line goes;
 * timestamp, prefix and stack trace are added here.
 */
package nb0;

import com.kuaidadi.wanxiang.jolt.log.LogLevel;
import ob0.StringUtils2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AbstractLogger implements Logger {

        /**
         * This flag only controls whether a timestamp leads each line; messages are written
         * whether it is set or not.
         */
        public boolean enabled = false;
        public String dateFormatPattern = "yyyy/MM/dd HH:mm:ss";
        /**
         * Created once, from the pattern value held when the object is built.
         */
        public DateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
        public String prefix = "";

        @Override
        public void debug(Object info) {
            log(4, info, null);
        }

        @Override
        public void debug(String format, Object... arguments) {
            logFormatted(4, format, arguments);
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void info(Object info, Throwable throwable) {
            log(3, info, throwable);
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public void warn(String format, Object... arguments) {
            logFormatted(2, format, arguments);
        }

        /**
         * Builds the line in the order timestamp, prefix, message, exception; with enabled true,
         * prefix "[A]" and info "x", the line reads "<timestamp> [A] x".
         */
        public void log(int level, Object info, Throwable throwable) {
            StringBuffer sb = new StringBuffer();
            if (enabled) {
                sb.append(dateFormat.format(new Date()));
                sb.append(" ");
            }
            // An empty prefix adds nothing, not even the separating space.
            if (!StringUtils2.isEmpty(prefix)) {
                sb.append(prefix);
                sb.append(" ");
            }
            // 日志内容
            sb.append(toText(info));
            // 堆栈信息
            if (throwable != null) {
                // The throwable's toString goes in angle brackets, and the printed stack trace
                // follows directly after the closing bracket.
                sb.append(" <");
                sb.append(throwable.toString());
                sb.append(">");
                StringWriter stringWriter = new StringWriter(1024);
                PrintWriter printWriter = new PrintWriter(stringWriter);
                throwable.printStackTrace(printWriter);
                printWriter.close();
                sb.append(stringWriter.toString());
            }
            // The numeric level is mapped to the LogLevel enum here, so write receives the enum
            // rather than the number.
            write(LogLevel.fromValue(level), sb.toString());
        }

        @Override
        public void warn(Object info) {
            log(2, info, null);
        }

        @Override
        public void error(Object info) {
            log(1, info, null);
        }

        @Override
        public void info(String format, Object... arguments) {
            logFormatted(3, format, arguments);
        }

        @Override
        public void error(String format, Object... arguments) {
            logFormatted(1, format, arguments);
        }

        public abstract void write(LogLevel level, Object message);

        /**
         * A null message becomes an empty string rather than the text null.
         */
        public String toText(Object value) {
            return value == null ? "" : value.toString();
        }

        public void setDateFormatPattern(String dateFormatPattern) {
            this.dateFormatPattern = dateFormatPattern;
        }

        @Override
        public void error(Object info, Throwable throwable) {
            log(1, info, throwable);
        }

        @Override
        public void debug(Object info, Throwable throwable) {
            log(4, info, throwable);
        }

        @Override
        public void warn(Object info, Throwable throwable) {
            log(2, info, throwable);
        }

        /**
         * A trailing Throwable argument not used by any placeholder comes back as the exception,
         * so it is logged with its stack trace instead of as text.
         */
        public void logFormatted(int level, String format, final Object... arguments) {
            FormatLog formatLog = LogFormatter.format(format, arguments);
            log(level, formatLog.getMessage(), formatLog.getException());
        }

        @Override
        public void info(Object info) {
            log(3, info, null);
        }

}
