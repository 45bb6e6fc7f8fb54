// Stand-in for the business SDK's session manager: the login store's session until it is cleared.
package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final List<AccountListeners.SessionListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String clearedSession;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The current session id, or null when signed out or after the session was cleared. */
    public String getCurrentSession() {
        String session = LoginManager.getInstance().getSessionId();
        if (session == null || session.equals(clearedSession)) {
            return null;
        }
        return session;
    }

    public void clearSession() {
        String session = LoginManager.getInstance().getSessionId();
        clearedSession = session;
        for (AccountListeners.SessionListener l : listeners) {
            l.onSessionCleared();
        }
    }

    void addSessionListener(AccountListeners.SessionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
