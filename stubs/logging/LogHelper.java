// Stand-in for the logging SDK's log helper: a shared logger and named loggers on the Android log.
package logging;

/**
 * The shared helper logger and loggers by name.
 */
public class LogHelper extends Logger {

    private static final LogHelper INSTANCE = new LogHelper();

    public LogHelper() {
        super("LogHelper");
    }

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }
}
