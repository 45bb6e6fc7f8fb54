// Stand-in for the business SDK's login facade: reads the account from the app's registered login store (ILoginStoreApi) tells listeners when the user signs in or out; logging out clears the login store and opens the sign-in screen.
package com.didi.sdk.business.api;

import android.os.Bundle;

import com.didi.unifylogin.api.ILoginStoreApi;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.store.LoginStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private final List<LoginStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile ILoginStoreApi store;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public interface LoginStateListener {
        void onLoginStateChanged(boolean isLogin);
    }

    private ILoginStoreApi store() {
        ILoginStoreApi s = store;
        if (s == null) {
            s = BusinessApi.load(ILoginStoreApi.class);
            store = s;
        }
        return s;
    }

    public boolean isLogin() {
        ILoginStoreApi s = store();
        return s != null && s.isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /** What to tell a user whose login is no longer valid. */
    public String getLoginErrorMessage() {
        return "登录已失效，请重新登录";
    }

    /** The signed-in user's id, or "" when signed out. */
    public String getUid() {
        ILoginStoreApi s = store();
        return s != null && s.isLogin() && s.getUid() != null ? s.getUid() : "";
    }

    public String getToken() {
        ILoginStoreApi s = store();
        return s != null && s.isLogin() && s.getToken() != null ? s.getToken() : "";
    }

    public String getTicket() {
        return getToken();
    }

    public String getPhone() {
        ILoginStoreApi s = store();
        return s != null && s.isLogin() && s.getPhone() != null ? s.getPhone() : "";
    }

    public String getSessionId() {
        ILoginStoreApi s = store();
        return s != null && s.isLogin() ? s.getSessionId() : null;
    }

    public void addLoginStateListener(LoginStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLoginStateListener(LoginStateListener listener) {
        listeners.remove(listener);
    }

    public void logout() {
        logout(null);
    }

    /** Ends the session, tells every listener that the user is signed out and opens the sign-in screen. */
    public void logout(Bundle extras) {
        SessionManager.getInstance().clearSession();
        LoginStore.getInstance().clearLoginInfo();
        notifyLoginStateChanged(false);
        OneLoginFacade.getActionApi().startOneLogin(ContextHolder.getContext());
    }

    /** Tells every listener that the user signed in (true) or out (false). */
    public void notifyLoginStateChanged(boolean isLogin) {
        for (LoginStateListener l : listeners) {
            l.onLoginStateChanged(isLogin);
        }
    }
}
