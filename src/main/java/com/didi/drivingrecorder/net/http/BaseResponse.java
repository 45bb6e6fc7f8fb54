/*
 * Plain serializable holder for the message, integer status and error text of a server response,
 * with one getter and one setter per field and no validation.
 */
package com.didi.drivingrecorder.net.http;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    private String message;
    private int status;
    private String error;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
