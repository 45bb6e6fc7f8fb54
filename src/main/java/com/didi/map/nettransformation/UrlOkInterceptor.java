/*
 * OkHttp interceptor that rewrites each outgoing request's URL from https to http whenever the
 * remote toggle net_transform_https2http_v2 allows it. The static downgradeToHttp does the rewrite
 * and can also be used on bare URL strings.
 */
package com.didi.map.nettransformation;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlOkInterceptor implements Interceptor {

    public static final String HTTPS_SCHEME = "https";
    public static final String HTTP_SCHEME = "http";

    public static final String TOGGLE_NAME = "net_transform_https2http_v2";

    /**
     * 降级处理：开关打开时将 https 替换为 http
     */
    public static String downgradeToHttp(String url) {
        // Null, empty or under-8-character strings come back unchanged without the toggle being
        // read.
        if (!TextUtils.isEmpty(url) && url.length() >= 8 && Apollo.getToggle(TOGGLE_NAME).allow()) {
            return url.replaceFirst(HTTPS_SCHEME, HTTP_SCHEME);
        }

        return url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String url = request.url().toString();
        String httpUrl = downgradeToHttp(url);
        // The request is rebuilt and sent on even when the URL did not change.
        Request newRequest = request.newBuilder()
                .url(httpUrl)
                .build();

        return chain.proceed(newRequest);
    }
}
