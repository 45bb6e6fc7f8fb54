/*
 * An immutable pair of error code and message, passed to PayServiceCallback.onFail.
 */
package com.kf.universal.base.http.model;

/**
 * A failed pay request: the server's errno (or -1) and the text to show.
 */
public class Error {
    public final int code;
    public final String msg;

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
