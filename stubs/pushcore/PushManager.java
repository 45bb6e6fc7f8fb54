// Stand-in for the push SDK's core manager: its state reads the channel's connection; no server session, so no extra parameters.
package pushcore;

import com.didi.sdk.tpush.contrl.TPushManager;

import java.util.Map;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final PushState state = new PushState();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public PushState getPushState() {
        return state;
    }

    public static class PushState {
        public boolean isConnected() {
            return TPushManager.getInstance().isConnected();
        }

        /** The server session's callback; null while no session was opened. */
        public Callback getCallback() {
            return null;
        }
    }

    public interface Callback {
        Map<String, Object> getExtraParams();
    }
}
