// Stand-in for the business SDK's driver info: the signed-in driver's phone, and the app's foreground/background changes.
package com.didi.sdk.business.api;

public class DriverInfoApi {
    private static final DriverInfoApi INSTANCE = new DriverInfoApi();

    public static DriverInfoApi getInstance() {
        return INSTANCE;
    }

    public String getPhone() {
        return LoginManager.getInstance().getPhone();
    }

    public void registerDaemonStateListener(BusinessCallbacks.DaemonStateListener listener) {
        if (listener == null) {
            return;
        }
        BusinessApi.application();
        BusinessApi.addStateListener(state -> listener.onDaemonStateChanged(state == BusinessApi.STATE_FOREGROUND));
    }
}
