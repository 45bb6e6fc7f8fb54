/*
 * Plain holder pairing the finished log text with an optional exception, as produced by
 * LogFormatter.format and read by AbstractLogger.logFormatted. The exception stays null when the
 * one-argument constructor is used.
 */
package nb0;

/**
 * 格式化过的日志对象
 *
 */
public class FormatLog {

    public String message;

    public Throwable exception;

    public FormatLog(String message) {
        this.message = message;
    }

    public FormatLog(String message, Throwable exception) {
        this.message = message;
        this.exception = exception;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "FormatLog{" +
                "message='" + message + '\'' +
                ", exception=" + exception +
                '}';
    }

}
