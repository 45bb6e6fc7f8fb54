// Stand-in for the logging SDK's shared logger as this package names it: writes to the Android log.
package s5;

/**
 * The shared logger of {@link logging.Logger} under this package's name.
 */
public class Logger extends logging.Logger {

    private static final Logger INSTANCE = new Logger();

    public Logger() {
        super("s5");
    }

    public static Logger getInstance() {
        return INSTANCE;
    }
}
