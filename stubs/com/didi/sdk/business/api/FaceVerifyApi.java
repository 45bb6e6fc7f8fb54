// Stand-in for the business SDK's face-verification data types: request parameters, results and callbacks.
package com.didi.sdk.business.api;

public interface FaceVerifyApi {

    class VerifyParams {
        public int bizCode;
        public String accessToken;
        public String sessionId;
        public String scene;
        public String guideNotesTitle;
        public String guideNotesContent;
        public boolean isEnabled = true;
    }

    class VerifyResult {
        public String sessionId;
        public String uniCode;
        public int resultCode;
        public int subCode;
        public String resultMessage;
    }

    interface ResultCallback {
        void onResult(VerifyResult result);
    }

    class CarFaceParams {
        public String greatId;
        public String orderId;
        public String token;
        public boolean isSilent;
    }

    interface CodeCallback {
        void onResult(int code, boolean success);
    }

    interface TokenCallback {
        void onResult(int code);
    }

    class LivenessParams {
        public String greatId;
        public String orderId;
        public String token;
    }

    interface BooleanCallback {
        void onResult(boolean success);
    }

    /** A face check for one business scene and face session. */
    class Request {
        public final int bizCode;
        public final String faceSession;

        Request(Builder b) {
            this.bizCode = b.bizCode;
            this.faceSession = b.faceSession;
        }

        public static class Builder {
            private int bizCode;
            private String faceSession;

            public Builder setBizCode(int bizCode) {
                this.bizCode = bizCode;
                return this;
            }

            public Builder setFaceSession(String faceSession) {
                this.faceSession = faceSession;
                return this;
            }

            public Request build() {
                return new Request(this);
            }
        }
    }

    class Result {
        public final boolean success;

        public Result(boolean success) {
            this.success = success;
        }
    }
}
