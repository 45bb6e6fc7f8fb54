// Stand-in for the home message SDK's detection state: whether the Wi channel was detected on this device (never, without the channel).
package homemsg;

public final class DetectCallback {
    public static final DetectCallback INSTANCE = new DetectCallback();
    private volatile boolean detected;

    private DetectCallback() {
    }

    public boolean isDetected() {
        return detected;
    }

    /** Whether the toggle that always lets a block message end the driver's shift is open (closed without the SDK's config). */
    public boolean isApolloOpen() {
        return false;
    }
}
