// Stand-in for the track library's network manager contract: tells listeners when the network comes and goes.
package com.didichuxing.tracklib.cache.network;

public interface INetworkManager {

    void addNetworkStateListener(NetworkStateListener listener);

    void removeNetworkStateListener(NetworkStateListener listener);

    interface NetworkStateListener {
        void onAvailable();

        void onUnavailable();
    }
}
