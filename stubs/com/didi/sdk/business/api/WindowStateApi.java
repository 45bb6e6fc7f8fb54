// Stand-in for the business SDK's window-state contract: 1 when the app's window comes to the front, 2 when it goes to the back.
package com.didi.sdk.business.api;

public interface WindowStateApi {
    interface StateListener {
        void onStateChanged(int newState);
    }
}
