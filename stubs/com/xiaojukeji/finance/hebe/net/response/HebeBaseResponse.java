// Stand-in for the finance SDK's plain reply: error code and message.
package com.xiaojukeji.finance.hebe.net.response;

public class HebeBaseResponse {
    public int errorCode;
    public String errorMsg;
}
