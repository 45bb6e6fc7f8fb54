// Stand-in for the business SDK's connection hub: the listener contract for a state that connects and disconnects.
package com.didi.sdk.business.api;

public final class ConnectionHub {
    private ConnectionHub() {
    }

    public interface Status {
        interface ConnectionListener {
            void onConnectionChanged(boolean connected);
        }
    }
}
