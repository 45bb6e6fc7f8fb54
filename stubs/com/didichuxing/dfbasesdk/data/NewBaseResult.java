// Stand-in for the face SDK's reply envelope: the gateway's API code and message, then the service's code, message and result.
package com.didichuxing.dfbasesdk.data;

public class NewBaseResult<T> {
    public int apiCode;
    public String apiMsg;
    public Data<T> data;

    public static class Data<T> {
        public int code;
        public String message;
        public T result;
    }
}
