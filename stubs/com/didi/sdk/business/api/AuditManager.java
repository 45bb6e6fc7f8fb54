// Stand-in for the business SDK's driver-audit state: audited or not, listeners told when it changes.
package com.didi.sdk.business.api;

import java.util.concurrent.CopyOnWriteArraySet;

public final class AuditManager {
    private static final AuditManager INSTANCE = new AuditManager();
    private final AuditState auditState = new AuditState();

    public static AuditManager getInstance() {
        return INSTANCE;
    }

    public AuditState getAuditState() {
        return auditState;
    }

    public static final class AuditState {
        private final CopyOnWriteArraySet<ConnectionHub.Status.ConnectionListener> listeners = new CopyOnWriteArraySet<>();
        private volatile boolean audited;

        public boolean isAudited() {
            return audited;
        }

        public void setAudited(boolean audited) {
            if (this.audited == audited) {
                return;
            }
            this.audited = audited;
            for (ConnectionHub.Status.ConnectionListener l : listeners) {
                l.onConnectionChanged(audited);
            }
        }

        public void addConnectionListener(ConnectionHub.Status.ConnectionListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }
    }
}
