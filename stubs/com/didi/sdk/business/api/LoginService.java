// Stand-in for the business SDK's login service: the signed-in driver's data, read from LoginManager.
package com.didi.sdk.business.api;

public class LoginService {
    public interface LoginStateListener {
        void onLoginStateChanged(boolean hasLogin);
    }

    public static DriverData getDriverData() {
        LoginManager m = LoginManager.getInstance();
        return new DriverData(m.getToken(), m.getUid(), m.getPhone(), m.getTicket());
    }

    public static class DriverData {
        private final String token;
        private final String id;
        private final String phone;
        private final String ticket;

        public DriverData(String token, String id, String phone, String ticket) {
            this.token = token;
            this.id = id;
            this.phone = phone;
            this.ticket = ticket;
        }

        public String getToken() {
            return token;
        }

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getTicket() {
            return ticket;
        }
    }
}
