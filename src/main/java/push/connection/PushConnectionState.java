/*
 * Holds a process-wide flag that turns true the first time the push client reports a connection;
 * registerConnectionListener must be called for that to happen.
 */
package push.connection;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushConnResult;
import com.didi.sdk.push.PushConnectionListener;

public class PushConnectionState {
    public static boolean connected;

    public static boolean isConnected() {
        return connected;
    }

    public static void registerConnectionListener() {
        try {
            // Marks the push channel as connected on the first connection, then stops listening
            PushConnectionListener connectionListener = new PushConnectionListener() {
                @Override
                public void onConnection(PushConnResult pushConnResult) {
                    setConnected(true);
                    // Unregistering inside the callback means later connection events, including
                    // disconnects, never update the flag.
                    PushClient.getClient().unregisterConnectionListener(this);
                }
            };
            PushClient.getClient().registerConnectionListener(connectionListener);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setConnected(boolean connected) {
        PushConnectionState.connected = connected;
        return connected;
    }
}
