// Stand-in for the bluetooth transfer SDK's client: no device is paired here, so sends are logged and dropped and no data arrives.
package transfer;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class TransferClient {
    private final CopyOnWriteArraySet<DataListener> dataListeners = new CopyOnWriteArraySet<>();
    private TransferLogger logger;
    private boolean started;

    public static TransferClient create() {
        return new TransferClient();
    }

    public void setDataListener(DataListener listener) {
        if (listener != null) {
            dataListeners.add(listener);
        }
    }

    public void removeDataListener(DataListener listener) {
        dataListeners.remove(listener);
    }

    public void setLogger(TransferLogger logger) {
        this.logger = logger;
    }

    public void start() {
        started = true;
        log("transfer client started, no device paired");
    }

    public void close() {
        started = false;
        dataListeners.clear();
    }

    /** A state message: nothing to send it to. */
    public void send(int type) {
        log("transfer send dropped, type=" + type);
    }

    /** A data message: nothing to send it to. */
    public void send(int type, Map<String, String> value) {
        log("transfer send dropped, type=" + type + ", " + value);
    }

    private void log(String msg) {
        TransferLogger l = logger;
        if (l != null) {
            l.debug(msg);
        }
    }
}
