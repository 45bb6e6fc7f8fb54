// Stand-in for the push SDK's client: its state holds the server session (texts for the connection notification); none is opened without a push server.
package pushclient;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();
    private final PushState state = new PushState();

    public static PushClient getInstance() {
        return INSTANCE;
    }

    public PushState getPushState() {
        return state;
    }

    public static class PushState {
        private volatile Session session;

        public Session getSession() {
            return session;
        }

        public void setSession(Session session) {
            this.session = session;
        }
    }

    public static class Session {
        private final PushInfo pushInfo;

        public Session(PushInfo pushInfo) {
            this.pushInfo = pushInfo;
        }

        public PushInfo getPushInfo() {
            return pushInfo;
        }
    }

    /** Notification texts the server sends for each connection state. */
    public static class PushInfo {
        public String connectedText;
        public String connectingText;
        public String offlineText;

        public String getConnectedText() {
            return connectedText;
        }

        public String getConnectingText() {
            return connectingText;
        }

        public String getOfflineText() {
            return offlineText;
        }
    }
}
