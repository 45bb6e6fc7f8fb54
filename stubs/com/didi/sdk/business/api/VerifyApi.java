// Stand-in for the identity-check SDK's request and result types (face and voice checks).
package com.didi.sdk.business.api;

public final class VerifyApi {
    private VerifyApi() {
    }

    public interface FaceCallback {
        void onResult(FaceResult result);
    }

    public interface VoiceCallback {
        void onResult(boolean passed);
    }

    public static class FaceResult {
        public final int resultCode;

        public FaceResult(int resultCode) {
            this.resultCode = resultCode;
        }

        /** Code 0 is a passed check. */
        public boolean isSuccess() {
            return resultCode == 0;
        }
    }

    public static class VoiceParams {
        public int bizCode;
        public String session;
        public String token;
    }

    public static class FaceParams {
        public final String title;
        public final String content;
        public final int bizCode;
        public final String faceSession;

        FaceParams(Builder b) {
            this.title = b.title;
            this.content = b.content;
            this.bizCode = b.bizCode;
            this.faceSession = b.faceSession;
        }

        public static class Builder {
            private String title;
            private String content;
            private int bizCode;
            private String faceSession;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setBizCode(int bizCode) {
                this.bizCode = bizCode;
                return this;
            }

            public Builder setFaceSession(String faceSession) {
                this.faceSession = faceSession;
                return this;
            }

            public FaceParams build() {
                return new FaceParams(this);
            }
        }
    }
}
