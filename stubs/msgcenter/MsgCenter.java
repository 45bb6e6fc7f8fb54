// Stand-in for the message center SDK: holds the app's listeners and its config (voice callback, list request handler, view holder factory); no message channel here.
package msgcenter;

import com.didi.sdk.business.core.msg.api.config.MsgConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import msglistener.MsgCenterListener;

public class MsgCenter {
    private static final MsgCenter INSTANCE = new MsgCenter();
    private final List<MsgCenterListener> listeners = new CopyOnWriteArrayList<>();
    private volatile MsgConfig config;

    public static MsgCenter getInstance() {
        return INSTANCE;
    }

    public void registerListener(MsgCenterListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(MsgCenterListener listener) {
        listeners.remove(listener);
    }

    public void setConfig(MsgConfig config) {
        this.config = config;
    }

    public MsgConfig getConfig() {
        return config;
    }

}
