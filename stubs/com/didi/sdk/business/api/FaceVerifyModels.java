// Stand-in for the business SDK's face-verification request models sent from dialogs and pushes.
package com.didi.sdk.business.api;

public interface FaceVerifyModels {

    class Request {
        public int mBizCode;
        public String mToken;
        public String mGreatId;
        public boolean mDebuggable;
    }

    class VoiceRequest {
        public int bizCode;
        public String voiceSessionId;
        public String token;
    }

    class VerifyParams {
        public final int bizCode;
        public final String faceSessionId;

        VerifyParams(Builder b) {
            this.bizCode = b.bizCode;
            this.faceSessionId = b.faceSessionId;
        }

        public static class Builder {
            private int bizCode;
            private String faceSessionId;

            public Builder bizCode(int bizCode) {
                this.bizCode = bizCode;
                return this;
            }

            public Builder faceSessionId(String faceSessionId) {
                this.faceSessionId = faceSessionId;
                return this;
            }

            public VerifyParams build() {
                return new VerifyParams(this);
            }
        }
    }
}
