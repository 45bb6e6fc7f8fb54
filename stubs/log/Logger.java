// Stand-in for the logging SDK's shared logger as this package names it: writes to the Android log.
package log;

/**
 * The shared logger of {@link logging.Logger} under this package's name.
 */
public class Logger extends logging.Logger {

    private static final Logger INSTANCE = new Logger();

    public Logger() {
        super("log");
    }

    public static Logger getInstance() {
        return INSTANCE;
    }
}
