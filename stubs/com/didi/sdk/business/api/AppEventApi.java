// Stand-in for the business SDK's app event contract: listeners told when the app goes to the foreground or background.
package com.didi.sdk.business.api;

public interface AppEventApi {

    interface Listener {
        void onForegroundStateChanged(int state);
    }
}
