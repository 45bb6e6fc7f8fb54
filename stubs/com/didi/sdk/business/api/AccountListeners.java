// Stand-in for the business SDK's account listener contracts.
package com.didi.sdk.business.api;

public interface AccountListeners {
    interface LoginStateListener {
        void onLoginStateChanged(boolean isLogin);
    }

    interface SessionListener {
        void onSessionCleared();
    }
}
