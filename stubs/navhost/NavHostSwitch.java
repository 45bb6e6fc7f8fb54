// Stand-in for the navigation SDK's host switch: which of its two server hosts the SDK's requests use (the default until switched).
package navhost;

public final class NavHostSwitch {

    private static volatile boolean alternate;

    private NavHostSwitch() {
    }

    public static void useDefaultHost() {
        alternate = false;
    }

    public static void useAlternateHost() {
        alternate = true;
    }
}
