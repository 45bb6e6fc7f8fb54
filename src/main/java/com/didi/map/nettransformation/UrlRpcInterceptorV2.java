package com.didi.map.nettransformation;

/**
 * The RPC clients' URL rewriter: while the toggle {@link #TOGGLE_NAME} is on, a request's https
 * scheme is downgraded to http (the OkHttp twin is {@code UrlOkInterceptor}); otherwise the URL is
 * left as it is.
 *
 * <p>It joins the RPC foundation's chain as {@code RpcInterceptor<HttpRpcRequest, HttpRpcResponse>}
 * once that foundation is in the build: {@code intercept} then passes
 * {@code rewrite(request.getUrl(), Apollo.getToggle(TOGGLE_NAME).allow())} on through
 * {@code request.newBuilder().setUrl(..)}.
 */
public class UrlRpcInterceptorV2 {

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
}
