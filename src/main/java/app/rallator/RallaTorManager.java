/*
 * Keeps one process-wide flag that says whether a security call is running. The single instance is
 * shared through getInstance, and startSecurityCall, stop and setRallaTorRunning all just write
 * that flag.
 */
package app.rallator;

/**
 * The security call in progress: whether one is running and which. One call at a time; a call
 * runs from {@link #startSecurityCall} until {@link #stop}.
 */
public class RallaTorManager {

    private static final RallaTorManager INSTANCE = new RallaTorManager();

    /**
     * volatile, so a write on one thread is seen by reads on any other without locking; with no
     * compare-and-set, two starts both simply leave it true.
     */
    private volatile boolean rallaTorRunning;

    public static RallaTorManager getInstance() {
        return INSTANCE;
    }

    public boolean isRallaTorRunning() {
        return rallaTorRunning;
    }

    public void setRallaTorRunning(boolean running) {
        this.rallaTorRunning = running;
    }

    /**
     * Starts the security call described by the pushed call entity.
     */
    public void startSecurityCall(Object securityCallEntity) {
        rallaTorRunning = true;
    }

    /** Ends the current call, if any. */
    public void stop() {
        rallaTorRunning = false;
    }
}
