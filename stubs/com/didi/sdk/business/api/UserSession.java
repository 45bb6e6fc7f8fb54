// Stand-in for the business SDK's user session: the signed-in user's id, read from the login facade at each call.
package com.didi.sdk.business.api;

public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's id, or "" when signed out. */
    public String getUid() {
        return LoginManager.getInstance().getUid();
    }
}
