// Stand-in for the face-detection SDK's result: the session, its code and the code's message.
package com.didichuxing.diface.core;

public class DiFaceResult {
    public String sessionId;
    public String uniCode;
    public ResultCode resultCode;

    public enum ResultCode {
        UNAVAILABLE(-1, 0, "face engine unavailable"),
        USER_TOKEN_INVALIDATE(4, 1, "user token invalid");

        public final int resultCode;
        public final int subCode;
        public final String resultMessage;

        ResultCode(int resultCode, int subCode, String resultMessage) {
            this.resultCode = resultCode;
            this.subCode = subCode;
            this.resultMessage = resultMessage;
        }
    }
}
