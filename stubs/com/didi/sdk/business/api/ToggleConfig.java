// Stand-in for the business SDK's toggle config: what the toggle service is initialised with (context, namespace, periodic sync on/off and its delay, request delegate).
package com.didi.sdk.business.api;

import android.content.Context;

public class ToggleConfig {
    private final Context context;
    private final String namespace;
    private final int clearOption;
    private final boolean syncInterval;
    private final long syncDelay;
    private final Object requestDelegate;

    public ToggleConfig(Context context, String namespace, int clearOption, boolean syncInterval, long syncDelay,
                        Object requestDelegate) {
        this.context = context;
        this.namespace = namespace;
        this.clearOption = clearOption;
        this.syncInterval = syncInterval;
        this.syncDelay = syncDelay;
        this.requestDelegate = requestDelegate;
    }

    public Context getContext() {
        return context;
    }

    public String getNamespace() {
        return namespace;
    }

    public int getClearOption() {
        return clearOption;
    }

    /** Whether toggles are synced again periodically (every getSyncDelay ms). */
    public boolean getSyncInterval() {
        return syncInterval;
    }

    public long getSyncDelay() {
        return syncDelay;
    }

    public Object getRequestDelegate() {
        return requestDelegate;
    }
}
