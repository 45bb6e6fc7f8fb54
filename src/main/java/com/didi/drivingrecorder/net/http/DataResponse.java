/*
 * Adds a single payload field to the base response, typed by whatever T the caller chooses.
 */
package com.didi.drivingrecorder.net.http;

public class DataResponse<T> extends BaseResponse {
    private T data;

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
