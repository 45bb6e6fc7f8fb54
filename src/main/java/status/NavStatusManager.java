/*
 * Process-wide holder of one int status, written through updateStatus.
 */
package status;

/**
 * Holds the navigation's current status code.
 */
public final class NavStatusManager {

    private static final NavStatusManager INSTANCE = new NavStatusManager();

    /**
     * Volatile, so a status written on one thread is seen by the next read on any other thread.
     */
    private volatile int status;

    public static NavStatusManager getInstance() {
        return INSTANCE;
    }

    public void updateStatus(int status) {
        this.status = status;
    }
}
