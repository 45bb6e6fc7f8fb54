// Stand-in for the push channel client: keeps listeners and options, but there is no push server, so it never connects and sending fails.
package com.didi.sdk.push;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushClient {
    /** Result of sendRequest when the channel is not connected. */
    public static final int ERROR_NOT_CONNECTED = -1;

    private static final PushClient CLIENT = new PushClient();

    private final Option option = new Option();
    private final Map<Long, List<PushReceiveListener<? extends PushResponse>>> listeners = new ConcurrentHashMap<>();
    private final List<PushConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static PushClient getClient() {
        return CLIENT;
    }

    private PushClient() {
        // listeners that register themselves in the SDK registry (META-INF/services) with their own key
        for (PushReceiveListener<?> listener : servicelocator.ServiceLocator.load(PushReceiveListener.class)) {
            if (listener instanceof PushKey) {
                registerMessageListener((PushKey) listener, listener);
            }
        }
    }

    /** Raw data received on the channel, handed to the listeners of its message type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int onReceive(int msgType, byte[] seqId, byte[] data) {
        List<PushReceiveListener<? extends PushResponse>> list = listeners.get(PushKey.Creator.createPushMsgKey(msgType).generateKey());
        if (list == null) {
            return 0;
        }
        for (PushReceiveListener listener : list) {
            listener.onReceive(new ByteArrayPushResponse(msgType, seqId, data));
        }
        return list.size();
    }

    /** Connection options; the token identifies this device to the push server. */
    public static class Option {
        public String token = "";

        public String getToken() {
            return token;
        }
    }

    public Option getOption() {
        return option;
    }

    public void registerMessageListener(PushKey key, PushReceiveListener<? extends PushResponse> listener) {
        if (key == null || listener == null) {
            return;
        }
        listeners.computeIfAbsent(key.generateKey(), k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterMessageListener(PushKey key, PushReceiveListener<? extends PushResponse> listener) {
        if (key != null) {
            List<PushReceiveListener<? extends PushResponse>> list = listeners.get(key.generateKey());
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public void registerConnectionListener(PushConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void unregisterConnectionListener(PushConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public boolean isConnected() {
        return false;
    }

    public int sendRequest(PushRequest request) {
        return ERROR_NOT_CONNECTED;
    }
}
