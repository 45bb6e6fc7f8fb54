/*
 * Turns request parameters into the config URL and performs the GET. fetch calls buildUrl, which
 * joins getHost and sPath and appends each non-null pair as an encoded query parameter. It then
 * passes the URL to the caller's handler or to DEFAULT_HANDLER. Host, path and debug flag are
 * volatile statics shared by every caller, so a setter affects all later requests on any thread.
 */
package com.didichuxing.apollo.sdk.net;

import com.didichuxing.apollo.sdk.log.LogUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds the config request's address (host from {@code rpc.base.url}, default this machine) and
 * sends it with OkHttp unless a {@link RequestHandler} is given.
 */
public class HttpRequest {

    public static final String DEFAULT_PATH = "/toggles";

    public static volatile String sHost;
    public static volatile String sPath = DEFAULT_PATH;
    public static volatile boolean sDebug;

    /**
     * One shared client. Timed calls derive from it through newBuilder, which keeps its connection
     * pool and dispatcher.
     */
    public static final OkHttpClient sClient = new OkHttpClient();

    public static final RequestHandler DEFAULT_HANDLER = new RequestHandler() {
        @Override
        public String get(String url, int timeoutMillis) throws IOException {
            // A positive timeout bounds the whole call. Zero or less uses the shared client's own
            // timeouts.
            OkHttpClient client = timeoutMillis > 0
                    ? sClient.newBuilder().callTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build() : sClient;
            try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body becomes an IOException carrying the code.
                // try-with-resources closes the response either way.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                return body.string();
            }
        }
    };

    public static void setDebug(boolean isDebug) {
        sDebug = isDebug;
    }

    public static void setHost(String host) {
        sHost = host;
    }

    public static String getHost() {
        String host = sHost;
        // A null or empty host falls back to the rpc.base.url system property, then to the
        // loopback default.
        return host != null && !host.isEmpty() ? host : System.getProperty("rpc.base.url", "http://127.0.0.1");
    }

    public static void setPath(String path) {
        sPath = path;
    }

    public static String buildUrl(Map<String, String> params) {
        String host = getHost();
        String path = sPath == null ? "" : sPath;
        // A host ending in "/" plus "/toggles" would give "//toggles". Dropping one slash keeps a
        // single separator.
        if (host.endsWith("/") && path.startsWith("/")) {
            path = path.substring(1);
        }
        // HttpUrl.get throws IllegalArgumentException when host plus path is not a valid http or
        // https URL.
        HttpUrl url = HttpUrl.get(host + path);
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** Sends the config request with these parameters and hands back the answer's body. */
    public static String fetch(RequestHandler handler, Map<String, String> params, int timeoutMillis)
            throws IOException {
        String url = buildUrl(params);
        if (sDebug) {
            LogUtils.debug("request " + url);
        }
        String body = (handler != null ? handler : DEFAULT_HANDLER).get(url, timeoutMillis);
        if (sDebug) {
            LogUtils.debug("response " + body);
        }
        return body;
    }
}
