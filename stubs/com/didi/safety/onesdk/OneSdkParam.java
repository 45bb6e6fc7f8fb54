// Stand-in for the identity-check SDK's start parameters: who is checked, for which business, and how.
package com.didi.safety.onesdk;

import java.util.List;

public class OneSdkParam {
    public BIZ_TYPE bizType;
    public int bizCode;
    public int secBizCode;
    public String token;
    public String oneId;
    public String greatId;
    public String orderId;
    public String host;
    public String locale;
    public int style;
    public List<String> cardArray;
    public boolean cameraPermissionBackloaded;

    public static class Builder {
        private final OneSdkParam param = new OneSdkParam();

        public Builder setGreatId(String greatId) {
            param.greatId = greatId;
            return this;
        }

        public Builder setOrderId(String orderId) {
            param.orderId = orderId;
            return this;
        }

        public Builder setToken(String token) {
            param.token = token;
            return this;
        }

        public Builder setBizType(BIZ_TYPE bizType) {
            param.bizType = bizType;
            return this;
        }

        public Builder setHost(String host) {
            param.host = host;
            return this;
        }

        public OneSdkParam build() {
            return param;
        }
    }
}
