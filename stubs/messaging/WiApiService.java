// Stand-in for the Wi message channel: holds its listeners and hands each message to them (no channel connects here).
package messaging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import messagelistener.WiPushListener;

public class WiApiService {
    private static final WiApiService INSTANCE = new WiApiService();
    private final List<WiPushListener> listeners = new CopyOnWriteArrayList<>();

    public static WiApiService getInstance() {
        return INSTANCE;
    }

    public void addListener(WiPushListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(WiPushListener listener) {
        listeners.remove(listener);
    }
}
