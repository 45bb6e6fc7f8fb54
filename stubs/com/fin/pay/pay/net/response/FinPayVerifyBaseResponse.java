// Stand-in for the payment SDK's verify reply: error number (0 is success), message and data.
package com.fin.pay.pay.net.response;

import org.json.JSONObject;

public class FinPayVerifyBaseResponse {
    public int errno;
    public String errmsg;
    public JSONObject data;

    public boolean isSuccess() {
        return errno == 0;
    }
}
