/*
 * Delivers a response holding a status, body bytes and URL, or an error code on failure.
 */
package app.detect4;

import re.ErrorCode;

/**
 * 响应回调
 */
public interface ResponseCallback {


    class Response2 {
        public int status = -2;//响应码
        public byte[] body;//响应内容
        public String url;
    }

    void onResponse(Response2 response);

    void onError(ErrorCode error);

}
