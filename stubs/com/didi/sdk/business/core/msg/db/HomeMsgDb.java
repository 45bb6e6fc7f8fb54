// Stand-in for the message SDK's home-message database: keeps the messages in memory, in arrival order, keyed by id, and tells its listeners of changes.
package com.didi.sdk.business.core.msg.db;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeMsgDb {
    private static final HomeMsgDb INSTANCE = new HomeMsgDb();
    private final Map<String, HomeMsg> msgs = new LinkedHashMap<>();
    private final List<MsgChangeListener> listeners = new CopyOnWriteArrayList<>();

    /** Told when a message arrives (a new id), is stored again, or is deleted. */
    public interface MsgChangeListener {
        void onMessageReceived(HomeMsg msg);

        void onMessageInserted(HomeMsg msg);

        void onMessageDeleted(HomeMsg msg);
    }

    public void addChangeListener(MsgChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChangeListener(MsgChangeListener listener) {
        listeners.remove(listener);
    }

    public static HomeMsgDb getInstance() {
        return INSTANCE;
    }

    public void insertMsg(HomeMsg msg) {
        if (msg == null) {
            return;
        }
        boolean isNew;
        synchronized (this) {
            isNew = msgs.put(msg.mMsgId, msg) == null;
        }
        for (MsgChangeListener listener : listeners) {
            if (isNew) {
                listener.onMessageReceived(msg);
            } else {
                listener.onMessageInserted(msg);
            }
        }
    }

    public void updateMsg(HomeMsg msg) {
        synchronized (this) {
            if (msg == null || !msgs.containsKey(msg.mMsgId)) {
                return;
            }
            msgs.put(msg.mMsgId, msg);
        }
        if (msg.isDeleted()) {
            for (MsgChangeListener listener : listeners) {
                listener.onMessageDeleted(msg);
            }
        }
    }

    public void deleteMsg(HomeMsg msg) {
        if (msg == null) {
            return;
        }
        synchronized (this) {
            if (msgs.remove(msg.mMsgId) == null) {
                return;
            }
        }
        for (MsgChangeListener listener : listeners) {
            listener.onMessageDeleted(msg);
        }
    }

    /** Every stored message, deleted ones included. */
    public static List<HomeMsg> loadAllMsgs() {
        synchronized (INSTANCE) {
            return new ArrayList<>(INSTANCE.msgs.values());
        }
    }

    /** The stored messages not marked deleted. */
    public static List<HomeMsg> getCachedMsgs() {
        List<HomeMsg> result = new ArrayList<>();
        for (HomeMsg msg : loadAllMsgs()) {
            if (!msg.isDeleted()) {
                result.add(msg);
            }
        }
        return result;
    }

    public static int getCachedMsgCount() {
        return getCachedMsgs().size();
    }

    public static HomeMsg findMsgById(String msgId) {
        synchronized (INSTANCE) {
            return INSTANCE.msgs.get(msgId);
        }
    }
}
