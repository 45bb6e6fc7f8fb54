// Stand-in for the map SDK's debug switch: whether its debug output is on.
package debug;

public final class DebugSwitch {
    private static volatile boolean enabled;

    private DebugSwitch() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
