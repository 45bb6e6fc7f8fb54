/*
 * Rewrites the scheme of each outgoing RPC request before it goes on down the chain. The toggle is
 * read once per request, so flipping it takes effect on the next call without a restart. A request
 * whose URL comes back unchanged is forwarded as the same object.
 */
package com.didi.map.nettransformation;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * The RPC clients' URL rewriter: while the toggle {@link #TOGGLE_NAME} is on, a request's https
 * scheme is downgraded to http (the OkHttp twin is {@code UrlOkInterceptor}); otherwise the URL is
 * left as it is.
 *
 * <p>It joins the RPC foundation's chain: {@code intercept} passes the rewritten URL on.
 */
public class UrlRpcInterceptorV2 implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    public static final String TOGGLE_NAME = "net_transform_https2http_v2";
    public static final String HTTPS_SCHEME = "https";
    public static final String HTTP_SCHEME = "http";

    /** The URL to send: http instead of https when downgrading, else unchanged (null stays null). */
    public String rewrite(String url, boolean downgrade) {
        if (!downgrade || url == null || !url.regionMatches(true, 0, HTTPS_SCHEME + ":", 0, 6)) {
            return url;
        }
        return HTTP_SCHEME + url.substring(HTTPS_SCHEME.length());
    }

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        String url = rewrite(request.getUrl(), Apollo.getToggle(TOGGLE_NAME).allow());
        // A null or identical URL reuses the original request, and only a changed one is rebuilt
        // through newBuilder.
        return chain.proceed(url == null || url.equals(request.getUrl()) ? request : request.newBuilder().setUrl(url).build());
    }
}
