// Stand-in for the network foundation's response envelope: errno (0 = success) and errmsg, as the backend's JSON carries them.
package com.didi.sdk.foundation.net;

public class BaseNetResponse {
    public int errno;
    public String errmsg;

    public BaseNetResponse() {
    }

    public BaseNetResponse(int errno, String errmsg) {
        this.errno = errno;
        this.errmsg = errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public boolean isSuccess() {
        return errno == 0;
    }

    @Override
    public String toString() {
        return "BaseNetResponse{errno=" + errno + ", errmsg='" + errmsg + "'}";
    }
}
