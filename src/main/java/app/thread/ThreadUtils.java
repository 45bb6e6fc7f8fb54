package app.thread;

/**
 * The main and background handlers of {@link util.ThreadUtils} under this package's name.
 */
public class ThreadUtils extends util.ThreadUtils {
}
