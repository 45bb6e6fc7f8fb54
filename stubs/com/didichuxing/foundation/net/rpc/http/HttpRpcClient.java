// Stand-in for the network foundation's HTTP client: runs interceptors, then sends real HTTP with OkHttp to the base URL set in the system property "rpc.base.url" (default http://127.0.0.1).
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRpcClient implements RpcClient<HttpRpcRequest, HttpRpcResponse> {
    /** System property holding the base URL that every request is sent to. */
    public static final String BASE_URL_PROPERTY = "rpc.base.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1";

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "rpc-worker");
        t.setDaemon(true);
        return t;
    });

    protected long connectTimeout = 10000;
    protected long readTimeout = 10000;
    protected long writeTimeout = 10000;
    protected SSLSocketFactory sslSocketFactory;
    protected final List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors = new ArrayList<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private OkHttpClient okHttpClient;

    public HttpRpcClient() {
    }

    protected HttpRpcClient(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        sslSocketFactory = builder.sslSocketFactory;
        interceptors.addAll(builder.interceptors);
    }

    public Builder newBuilder() {
        return new Builder().copyFrom(this);
    }

    @Override
    public HttpRpc newRpc(HttpRpcRequest request) {
        return new HttpRpc(this, request);
    }

    public List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> getInterceptors() {
        return interceptors;
    }

    /** Cancels the running calls whose request carries this tag. */
    public void cancel(Object tag) {
        synchronized (calls) {
            for (Call call : calls) {
                if (tag != null && tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /** The base URL from the setting, without a trailing slash. */
    public static String getBaseUrl() {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /** The URL the request really goes to: its path and query on the configured base URL. */
    public static String resolveUrl(String url) {
        String base = getBaseUrl();
        if (url == null) {
            return base + "/";
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return base + (url.startsWith("/") ? url : "/" + url);
        }
        String query = parsed.encodedQuery();
        return base + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }

    /** Runs the interceptors, then the request over HTTP. */
    HttpRpcResponse execute(HttpRpcRequest request) throws IOException {
        return new Chain(0, request).proceed(request);
    }

    protected HttpRpcResponse createResponse(HttpRpcRequest request, int status, String reason,
                                             List<HttpHeader> headers, HttpEntity entity) {
        return new HttpRpcResponse(request, status, reason, headers, entity);
    }

    /**
     * OkHttp is built from the three timeouts only, so an SSL socket factory set on the builder
     * has no effect in this stub; the real client uses it for its HTTPS connections.
     */
    private synchronized OkHttpClient okHttp() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return okHttpClient;
    }

    private HttpRpcResponse transport(HttpRpcRequest request) throws IOException {
        // Only the path and query of the request's URL are kept, and they are sent to the base URL
        // from the system property, so the request's own scheme and host are dropped in this stub;
        // the real client sends to the URL the request names.
        Request.Builder rb = new Request.Builder().url(resolveUrl(request.getUrl())).tag(request.getTag());
        for (HttpHeader h : request.getHeaders()) {
            rb.addHeader(h.getName(), h.getValue());
        }
        HttpBody body = request.getEntity();
        if (request.getMethod() == HttpMethod.POST) {
            String type = body == null ? null : body.getContentType();
            byte[] bytes = body == null ? new byte[0] : readAll(body.getContent());
            rb.post(RequestBody.create(type == null ? null : MediaType.parse(type), bytes));
        } else {
            rb.get();
        }
        Call call = okHttp().newCall(rb.build());
        calls.add(call);
        try (Response response = call.execute()) {
            List<HttpHeader> headers = new ArrayList<>();
            Headers hs = response.headers();
            for (int i = 0; i < hs.size(); i++) {
                headers.add(new HttpHeader(hs.name(i), hs.value(i)));
            }
            ResponseBody rbody = response.body();
            byte[] bytes = rbody == null ? new byte[0] : rbody.bytes();
            MediaType mt = rbody == null ? null : rbody.contentType();
            HttpEntity entity = new HttpBody.ByteArrayEntity(mt == null ? null : mt.toString(), bytes);
            return createResponse(request, response.code(), response.message(), headers, entity);
        } finally {
            calls.remove(call);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private final class Chain implements RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> {
        private final int index;
        private final HttpRpcRequest request;

        Chain(int index, HttpRpcRequest request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public HttpRpcRequest getRequest() {
            return request;
        }

        @Override
        public HttpRpcResponse proceed(HttpRpcRequest next) throws IOException {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new Chain(index + 1, next));
            }
            return transport(next);
        }
    }

    public static class Builder {
        protected long connectTimeout = 10000;
        protected long readTimeout = 10000;
        protected long writeTimeout = 10000;
        protected SSLSocketFactory sslSocketFactory;
        protected final List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors = new ArrayList<>();

        protected Builder copyFrom(HttpRpcClient client) {
            connectTimeout = client.connectTimeout;
            readTimeout = client.readTimeout;
            writeTimeout = client.writeTimeout;
            sslSocketFactory = client.sslSocketFactory;
            interceptors.addAll(client.interceptors);
            return this;
        }

        public Builder setConnectTimeout(long millis) {
            connectTimeout = millis;
            return this;
        }

        public Builder setReadTimeout(long millis) {
            readTimeout = millis;
            return this;
        }

        public Builder setWriteTimeout(long millis) {
            writeTimeout = millis;
            return this;
        }

        /** Kept for the caller; the stand-in sends plain HTTP to its base URL. */
        public Builder setSSLSocketFactory(SSLSocketFactory factory) {
            sslSocketFactory = factory;
            return this;
        }

        public Builder addInterceptor(RpcInterceptor<HttpRpcRequest, HttpRpcResponse> interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public HttpRpcClient build() {
            return new HttpRpcClient(this);
        }
    }
}
