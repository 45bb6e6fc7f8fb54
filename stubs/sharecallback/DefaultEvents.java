// Stand-in for the share SDK's default events: keeps the listener of the share sent last.
package sharecallback;

public class DefaultEvents {
    private static final DefaultEvents INSTANCE = new DefaultEvents();
    private ShareCallbacks.CompleteListener completeListener;

    public static DefaultEvents getInstance() {
        return INSTANCE;
    }

    public void setCompleteListener(ShareCallbacks.CompleteListener listener) {
        completeListener = listener;
    }

    public ShareCallbacks.CompleteListener getCompleteListener() {
        return completeListener;
    }
}
