// Stand-in for the network foundation's HTTP response: status, reason, headers and the body read in full.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.rpc.RpcResponse;

import java.util.List;

/**
 * Holds status, reason, headers and entity as given; isSuccessful means a status from 200 to 299,
 * and getHeader returns the last case-insensitive match or null.
 */
public class HttpRpcResponse implements RpcResponse {
    protected final HttpRpcRequest request;
    protected final int status;
    protected final String reason;
    protected final List<HttpHeader> headers;
    protected final HttpEntity entity;

    public HttpRpcResponse(HttpRpcRequest request, int status, String reason, List<HttpHeader> headers, HttpEntity entity) {
        this.request = request;
        this.status = status;
        this.reason = reason;
        this.headers = headers;
        this.entity = entity;
    }

    public HttpRpcRequest getRequest() {
        return request;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    /** The last value of the named header, or null. */
    public String getHeader(String name) {
        String value = null;
        if (headers != null) {
            for (HttpHeader h : headers) {
                if (h.getName().equalsIgnoreCase(name)) {
                    value = h.getValue();
                }
            }
        }
        return value;
    }

    public HttpEntity getEntity() {
        return entity;
    }
}
