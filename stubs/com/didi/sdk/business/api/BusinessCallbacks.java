// Stand-in for the business SDK's callback types that the driver modules implement.
package com.didi.sdk.business.api;

public final class BusinessCallbacks {
    private BusinessCallbacks() {
    }

    /** The app (the driver's daemon) went to the foreground (true) or the background (false). */
    public interface DaemonStateListener {
        void onDaemonStateChanged(boolean isForeground);
    }
}
