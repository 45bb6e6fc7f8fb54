/*
 * Keeps one process-wide instance that holds two listener lists and a started flag. Both lists are
 * copy-on-write, so they can be changed from one thread while another reads them. Adds ignore null
 * and duplicates, and removing an item that isn't there does nothing. startPush touches the push
 * SDK's client at most once per instance.
 */
package push;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import og.DmcReceiver;

/**
 * The app's push entry: the DMC message receivers and raw data listeners the pages register, and
 * the start of the push channel.
 */
public class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    /** Gets the raw body of pushed data. */
    public interface ReceiveListener {
        void onReceive(byte[] body);
    }

    private final List<DmcReceiver<?>> callbacks = new CopyOnWriteArrayList<>();
    private final List<ReceiveListener> receiveListeners = new CopyOnWriteArrayList<>();
    /**
     * Set before the SDK call, so later startPush calls return at once even if that call throws.
     */
    private volatile boolean started;

    public static PushClient getInstance() {
        return INSTANCE;
    }

    /** Starts the push channel once. */
    public void startPush() {
        if (!started) {
            started = true;
            com.didi.sdk.push.PushClient.getClient();
        }
    }

    public void registerCallback(DmcReceiver<?> callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(DmcReceiver<?> callback) {
        callbacks.remove(callback);
    }

    public void addReceiveListener(ReceiveListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    public void removeReceiveListener(ReceiveListener listener) {
        receiveListeners.remove(listener);
    }
}
