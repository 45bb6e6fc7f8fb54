// Stand-in for the finance SDK's unified reply: error code and message (with the data as the server sends it).
package com.xiaojukeji.finance.hebe.net.response;

public class HebeUnifyResponse<T> {
    public int errorCode;
    public String errorMsg;
    public T data;
}
