// Stand-in for the business SDK's in-app message manager: keeps the registered listeners.
package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgManagerHolder {
    private static final MsgManagerHolder INSTANCE = new MsgManagerHolder();
    private final List<MsgApi.Listener> listeners = new CopyOnWriteArrayList<>();

    public static MsgManagerHolder get() {
        return INSTANCE;
    }

    public boolean addListener(MsgApi.Listener listener) {
        return listener != null && !listeners.contains(listener) && listeners.add(listener);
    }
}
