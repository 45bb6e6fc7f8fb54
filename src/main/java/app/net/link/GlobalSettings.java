/*
 * Keeps the link's switches in static volatile fields, so a value set on one thread is seen by
 * readers on any other. Each setter writes one field alone, so setting several switches is not
 * atomic as a group.
 */
package app.net.link;

/**
 * The network link's global switches, set once at start-up.
 */
public class GlobalSettings {

    private static volatile boolean verbose;
    private static volatile boolean persistent;
    private static volatile boolean live;
    private static volatile long windowMillis;
    private static volatile boolean enabled;

    public static void setVerbose(boolean value) {
        verbose = value;
    }

    public static void setPersistent(boolean value) {
        persistent = value;
    }

    public static void setLive(boolean value) {
        live = value;
    }

    public static void setWindowMillis(long value) {
        windowMillis = value;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
