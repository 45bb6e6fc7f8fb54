// Stand-in for the business SDK's app-state contract: the app's foreground state and the driver's sign-in, with their listeners.
package com.didi.sdk.business.api;

public interface AppStateApi {

    /** The app's foreground state. */
    interface AppState {
        interface ForegroundListener {
            void onForegroundChanged(boolean isForeground);
        }

        boolean isForeground();

        void addForegroundListener(ForegroundListener listener);
    }

    interface LoginListener {
        void onLoginStateChanged(boolean isLogin);
    }
}
