// Stand-in for the push channel's connection manager: keeps the connection state and kick-off listeners, hands received data to the push client's listeners and the app's dispatcher; there is no push server, so sending fails.
package com.didi.sdk.tpush.contrl;

import com.didi.sdk.dpush.PushRecvDataManager;
import com.didi.sdk.tpush.IConnectionRspListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TPushManager {
    private static final TPushManager INSTANCE = new TPushManager();

    private final List<IConnectionRspListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean connected;

    public static TPushManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return connected;
    }

    public void addListener(IConnectionRspListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IConnectionRspListener listener) {
        listeners.remove(listener);
    }

    /** The server's answer to the connection (0 = signed in); listeners hear it as a kick-off code. */
    public void onConnectionResponse(int retCode) {
        connected = retCode == 0;
        for (IConnectionRspListener listener : listeners) {
            listener.onKickOff(retCode);
        }
    }

    /** Opens the connection; with no push server no answer comes, so it stays unconnected. */
    public void connect() {
        connected = false;
    }

    public void disconnect() {
        connected = false;
    }

    /** Data received on the channel: message type, app-push sub-type, header and body. */
    public int onReceive(int msgType, int msgTypeCode, byte[] header, byte[] body) {
        com.didi.sdk.push.PushClient.getClient().onReceive(msgType, header, body);
        return PushRecvDataManager.getInstance().dispatch(msgType, msgTypeCode, header, body);
    }

    /**
     * Sends a message; {@code seqId} (8 bytes) is filled with the message's sequence number.
     * @return 0 when sent, -1 when the channel is not connected
     */
    public int send(int msgType, byte[] data, byte[] seqId) {
        if (!connected) {
            return -1;
        }
        long seq = System.nanoTime();
        for (int i = 0; i < 8 && seqId != null && i < seqId.length; i++) {
            seqId[i] = (byte) (seq >>> (8 * i));
        }
        return 0;
    }
}
