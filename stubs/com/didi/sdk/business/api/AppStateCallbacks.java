// Stand-in for the business SDK's app-state callback contract (1 = foreground, 2 = background).
package com.didi.sdk.business.api;

public interface AppStateCallbacks {
    interface Listener {
        void onAppStateChanged(int state);
    }
}
