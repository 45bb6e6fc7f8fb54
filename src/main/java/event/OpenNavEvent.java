/*
 * An immutable event: the path and the two flags are set once by the constructor and only read
 * through the getters; no value is checked, so navPath may be null.
 */
package event;

/**
 * Asks the trip to open navigation with the given navigation app path, at once or when
 * automatically started.
 */
public class OpenNavEvent {
    private final String navPath;
    private final boolean startNow;
    private final boolean auto;

    public OpenNavEvent(String navPath, boolean startNow, boolean auto) {
        this.navPath = navPath;
        this.startNow = startNow;
        this.auto = auto;
    }

    public String getNavPath() {
        return navPath;
    }

    public boolean isStartNow() {
        return startNow;
    }

    public boolean isAuto() {
        return auto;
    }
}
