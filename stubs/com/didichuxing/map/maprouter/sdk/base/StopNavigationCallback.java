// Stand-in for the map router SDK's stop-navigation callback: told once navigation has stopped.
package com.didichuxing.map.maprouter.sdk.base;

public interface StopNavigationCallback {
    void onStopped();
}
