// Stand-in for the business SDK's context: the running Application and the guard that says whether user data may be read.
package com.didi.sdk.business.api;

import android.content.Context;

public class BusinessContext {
    private static final BusinessContext INSTANCE = new BusinessContext();
    private final AccessGuard accessGuard = new AccessGuard();

    public static BusinessContext getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return BusinessApi.application();
    }

    public AccessGuard getAccessGuard() {
        return accessGuard;
    }

    /** User data may be read only while someone is signed in. */
    public static class AccessGuard {
        public boolean isAccessible() {
            return LoginManager.getInstance().isLogin();
        }
    }
}
