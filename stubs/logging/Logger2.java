// Stand-in for the logging SDK's logger as this package names it: leveled messages.
package logging;

/**
 * A named logger; messages may be format strings with arguments.
 */
public interface Logger2 {

    void info(String message, Object... args);

    void debug(String message, Object... args);

    void warn(String message, Object... args);

    void error(String message, Object... args);
}
