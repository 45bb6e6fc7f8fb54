// Stand-in for the payment base SDK's request error: an error code and its message.
package com.didi.payment.base.net;

public class HttpError {
    public final String code;
    public final String message;

    public HttpError(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
