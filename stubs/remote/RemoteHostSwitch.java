// Stand-in for the remote-config SDK's host switch: which of its two server hosts the SDK's requests use (the default until switched).
package remote;

public final class RemoteHostSwitch {

    private static volatile boolean alternate;

    private RemoteHostSwitch() {
    }

    public static void useDefaultHost() {
        alternate = false;
    }

    public static void useAlternateHost() {
        alternate = true;
    }
}
