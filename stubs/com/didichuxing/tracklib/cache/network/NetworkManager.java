// Stand-in for the track library's network manager: follows the system's default network while it has listeners and tells them.
package com.didichuxing.tracklib.cache.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Registers the default-network callback on the first listener, unregisters it after the last, and
 * tells every listener of each network gained or lost.
 */
public class NetworkManager implements INetworkManager {
    private final ConnectivityManager connectivity;
    private final Set<NetworkStateListener> listeners = new CopyOnWriteArraySet<>();
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            for (NetworkStateListener l : listeners) {
                l.onAvailable();
            }
        }

        @Override
        public void onLost(Network network) {
            for (NetworkStateListener l : listeners) {
                l.onUnavailable();
            }
        }
    };

    public NetworkManager(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public synchronized void addNetworkStateListener(NetworkStateListener listener) {
        if (listeners.add(listener) && listeners.size() == 1 && connectivity != null) {
            connectivity.registerDefaultNetworkCallback(callback);
        }
    }

    @Override
    public synchronized void removeNetworkStateListener(NetworkStateListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty() && connectivity != null) {
            connectivity.unregisterNetworkCallback(callback);
        }
    }
}
