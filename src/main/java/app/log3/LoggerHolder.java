/*
 * Keeps one shared SyncLogger; setLogger swaps its delegate, so earlier getLogger results see the
 * change.
 */
package app.log3;

public class LoggerHolder {
    public static SyncLogger logger = new SyncLogger();

    public static void setLogger(Logger logger2) {
        logger.setDelegate(logger2);
    }

    public static Logger getLogger() {
        return logger;
    }
}
