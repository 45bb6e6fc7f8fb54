/*
 * Carries what MessageFormatter.format produces, the filled-in message and an optional throwable,
 * which AbstractLogger.logFormat passes on to log.
 */
package jb0;

public class FormatLog {
    public String message;
    /**
     * Stays null unless a constructor or setException supplies a throwable.
     */
    public Throwable exception;

    public FormatLog(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "FormatLog{message='" + this.message + '\'' + ", exception=" + this.exception + '}';
    }

    public FormatLog(String message, Throwable exception) {
        this.message = message;
        this.exception = exception;
    }
}
