/*
 * Serves the switch SDK's GET requests, either through a handler the host supplies or with a
 * shared OkHttp client.
 */
package com.didi.sdk.foundation.apollo.core;

import com.didichuxing.apollo.sdk.net.RequestHandler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 开关配置的网络请求：宿主给了 RequestHandler 时交给它，否则直接发 GET 请求。
 */
public class RequestHandlerImpl implements RequestHandler {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Typed as Object. Only an instance of RequestHandler is used; anything else, null included,
     * falls back to the built-in request.
     */
    private final Object delegate;

    public RequestHandlerImpl(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public String get(String url, int timeoutMillis) throws IOException {
        if (delegate instanceof RequestHandler) {
            return ((RequestHandler) delegate).get(url, timeoutMillis);
        }
        // newBuilder shares the base client's pool. callTimeout bounds the whole call, so 0 means
        // no timeout.
        OkHttpClient client = CLIENT.newBuilder().callTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build();
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx reply throws, for example "HTTP 404"; try-with-resources closes the
                // response either way.
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        }
    }
}
