// Stand-in for the map SDK's blocking HTTP client: real OkHttp requests, sent to the base URL setting.
package com.didi.hawaii.net;

import android.content.Context;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Every request keeps its path and query but goes to the origin named by the system property
 * {@code rpc.base.url} (the same one the RPC foundation uses; default {@code http://127.0.0.1}), so no
 * run reaches a fixed host.
 * A failed connection gives null; a non-2xx answer gives a response without body bytes.
 */
public class NetUtil {
    public static final String BASE_URL_PROPERTY = "rpc.base.url";
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static String userAgent = "";

    public static class NetResponse {
        public int statusCode;
        public byte[] bytResponse;
    }

    public static void initNet(Context context, String agent) {
        userAgent = agent == null ? "" : agent;
    }

    public static NetResponse doGet(String url) {
        return execute(url, null, Collections.<String, String>emptyMap());
    }

    public static NetResponse doPost(String url, byte[] body) {
        return execute(url, body, Collections.<String, String>emptyMap());
    }

    public static NetResponse doPost(String url, byte[] body, Map<String, String> headers) {
        return execute(url, body, headers);
    }

    private static NetResponse execute(String url, byte[] body, Map<String, String> headers) {
        HttpUrl target = toBase(url);
        if (target == null) {
            return null;
        }
        Request.Builder builder = new Request.Builder().url(target).header("User-Agent", userAgent);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (body != null) {
            builder.post(RequestBody.create(OCTET, body));
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            NetResponse result = new NetResponse();
            result.statusCode = response.code();
            ResponseBody responseBody = response.body();
            if (response.isSuccessful() && responseBody != null) {
                result.bytResponse = responseBody.bytes();
            }
            return result;
        } catch (IOException e) {
            return null;
        }
    }

    private static HttpUrl toBase(String url) {
        HttpUrl base = HttpUrl.parse(System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1"));
        HttpUrl given = url == null ? null : HttpUrl.parse(url);
        if (base == null) {
            return null;
        }
        if (given == null) {
            return url == null ? null : base.resolve(url);
        }
        return given.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
