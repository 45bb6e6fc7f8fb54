// Stand-in for the network foundation's HTTP request: URL, method, headers, body and tag, built by its Builder.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.rpc.RpcRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Builder collects URL, method (GET unless set), body, headers and tag; build() snapshots the
 * header list into an unmodifiable copy, and newBuilder() loads a request back into a fresh
 * Builder. Header lookup and removal ignore case, getHeader returns the last match, and addHeader
 * skips a null name or value.
 */
public class HttpRpcRequest implements RpcRequest {
    protected final String url;
    protected final HttpMethod method;
    protected final HttpBody body;
    protected final List<HttpHeader> headers;
    protected final Object tag;

    protected HttpRpcRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        this.tag = builder.tag;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public HttpBody getEntity() {
        return body;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    /** The last value of the named header, or null. */
    public String getHeader(String name) {
        String value = null;
        for (HttpHeader h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                value = h.getValue();
            }
        }
        return value;
    }

    public Object getTag() {
        return tag;
    }

    public Builder newBuilder() {
        return new Builder().copyFrom(this);
    }

    public static class Builder {
        protected String url;
        protected HttpMethod method = HttpMethod.GET;
        protected HttpBody body;
        protected final List<HttpHeader> headers = new ArrayList<>();
        protected Object tag;

        protected Builder copyFrom(HttpRpcRequest request) {
            url = request.url;
            method = request.method;
            body = request.body;
            headers.clear();
            headers.addAll(request.headers);
            tag = request.tag;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(HttpMethod method, HttpBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder get(String url) {
            return setUrl(url).setMethod(HttpMethod.GET, null);
        }

        public Builder post(String url, HttpBody body) {
            return setUrl(url).setMethod(HttpMethod.POST, body);
        }

        /** A POST of the body to the URL already set. */
        public Builder post(HttpBody body) {
            return setMethod(HttpMethod.POST, body);
        }

        public Builder addHeader(String name, String value) {
            if (name != null && value != null) {
                headers.add(new HttpHeader(name, value));
            }
            return this;
        }

        public Builder add(String name, String value) {
            return addHeader(name, value);
        }

        /** Removes every header of that name. */
        public Builder remove(String name) {
            for (int i = headers.size() - 1; i >= 0; i--) {
                if (headers.get(i).getName().equalsIgnoreCase(name)) {
                    headers.remove(i);
                }
            }
            return this;
        }

        public Builder setHeaders(List<HttpHeader> list) {
            headers.clear();
            if (list != null) {
                headers.addAll(list);
            }
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public HttpRpcRequest build() {
            return new HttpRpcRequest(this);
        }
    }
}
