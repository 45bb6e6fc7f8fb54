// Stand-in for the business SDK's login listener contracts.
package com.didi.sdk.business.api;

public interface LoginApi {
    interface LoginStateListener {
        void onLoginStateChanged(boolean isLogin);
    }

    interface LoginListener {
        void onLoginStateChanged(boolean isLogin);
    }
}
