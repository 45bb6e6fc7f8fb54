// Stand-in for the business SDK's driver session: the signed-in driver (LoginManager) and the app's foreground state (BusinessApi).
package com.didi.sdk.business.api;

public final class DriverSession {
    private static final DriverSession INSTANCE = new DriverSession();

    private final AppStateApi.AppState appState = new AppStateApi.AppState() {
        @Override
        public boolean isForeground() {
            return BusinessApi.foreground();
        }

        @Override
        public void addForegroundListener(AppStateApi.AppState.ForegroundListener listener) {
            BusinessApi.application();
            BusinessApi.addStateListener(state -> listener.onForegroundChanged(state == BusinessApi.STATE_FOREGROUND));
        }
    };

    private DriverSession() {
    }

    public static DriverSession getInstance() {
        return INSTANCE;
    }

    /** The signed-in driver's id, empty when no one is signed in. */
    public String getId() {
        String uid = LoginManager.getInstance().getUid();
        return uid == null ? "" : uid;
    }

    public boolean isLoggedIn() {
        return LoginManager.getInstance().isLogin();
    }

    public void addLoginListener(AppStateApi.LoginListener listener) {
        LoginManager.getInstance().addLoginStateListener(listener::onLoginStateChanged);
    }

    public AppStateApi.AppState getAppStateMonitor() {
        return appState;
    }
}
