// Stand-in for the message SDK's home-message database: keeps the messages in memory, in arrival order, keyed by id.
package com.didi.sdk.business.core.msg.db;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeMsgDb {
    private static final HomeMsgDb INSTANCE = new HomeMsgDb();
    private final Map<String, HomeMsg> msgs = new LinkedHashMap<>();

    public static HomeMsgDb getInstance() {
        return INSTANCE;
    }

    public synchronized void insertMsg(HomeMsg msg) {
        if (msg != null) {
            msgs.put(msg.mMsgId, msg);
        }
    }

    public synchronized void updateMsg(HomeMsg msg) {
        if (msg != null && msgs.containsKey(msg.mMsgId)) {
            msgs.put(msg.mMsgId, msg);
        }
    }

    public synchronized void deleteMsg(HomeMsg msg) {
        if (msg != null) {
            msgs.remove(msg.mMsgId);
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
