// Stand-in for the passport SDK's manager: the signed-in user from LoginManager; no dispatch login exists here.
package com.didi.sdk.foundation.passport;

import com.didi.sdk.business.api.LoginManager;

public class PassportManager {
    private static final PassportManager INSTANCE = new PassportManager();

    public static PassportManager getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return LoginManager.getInstance().getUid();
    }

    /** The dispatch account id; none without a dispatch login. */
    public String getDispatchId() {
        return null;
    }
}
