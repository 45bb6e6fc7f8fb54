// Stand-in for the app-quality SDK's error hook: where it hands its own internal errors.
package massupport;

public final class ErrorHandler {
    public interface Logger {
        void log(int level, String msg, Throwable throwable);
    }

    public static volatile Logger errorLogger;

    private ErrorHandler() {
    }
}
