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
}
