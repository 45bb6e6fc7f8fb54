// Stand-in for the business SDK's foreground state contract: listeners told the app's state (BusinessApi.STATE_FOREGROUND 1, STATE_BACKGROUND 2).
package com.didi.sdk.business.api;

public interface ForegroundState {

    interface ForegroundStateListener {
        void onForegroundStateChanged(int state);
    }
}
