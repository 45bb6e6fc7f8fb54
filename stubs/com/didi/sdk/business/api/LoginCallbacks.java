// Stand-in for the business SDK's login callbacks: told when the driver signs in, and of every sign-in state change.
package com.didi.sdk.business.api;

public interface LoginCallbacks {

    interface LoginSuccessListener {
        void onLoginSuccess();
    }

    interface LoginStateListener {
        void onLoginStateChanged(boolean isLoggedIn);
    }
}
