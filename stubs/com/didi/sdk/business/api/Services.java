// Stand-in for the business SDK's face-service settings: the token and host the face SDK starts with, and the host's result reporter (none unless the host sets one).
package com.didi.sdk.business.api;

public class Services {
    private static final Services INSTANCE = new Services();

    public final Config config = new Config();

    public static Services getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        public String token;
        public String host;
        public Reporter reporter;

        /** The set token, else the signed-in driver's. */
        public String getToken() {
            return token != null ? token : LoginManager.getInstance().getToken();
        }

        public String getHost() {
            return host;
        }

        public Reporter getReporter() {
            return reporter;
        }
    }

    /** The host's record of face-check results. */
    public interface Reporter {
        void reportDetectResult(int bizCode, int code, String sessionId);

        void saveVerifyFail(int bizCode, String sessionId, FaceVerifyApi.VerifyResult result);

        void reportCarFaceResult(String orderId, int code, String greatId);
    }
}
