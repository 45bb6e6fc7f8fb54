// Stand-in for the security SDK's common-parameter monitor: keeps the listeners told when the common parameters change.
package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SecurityParamsMonitor {
    private static final SecurityParamsMonitor INSTANCE = new SecurityParamsMonitor();
    private final List<CommonParamsProvider.ParamsListener> listeners = new CopyOnWriteArrayList<>();

    public static SecurityParamsMonitor getInstance() {
        return INSTANCE;
    }

    public void register(CommonParamsProvider.ParamsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
