// Stand-in for the sign-in SDK's logout: ends the session through the business SDK's LoginManager (clears the login store, tells the listeners).
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.sdk.business.api.LoginManager;

public class LoginOutManager {

    public void logout(Context context) {
        LoginManager.getInstance().logout();
    }
}
