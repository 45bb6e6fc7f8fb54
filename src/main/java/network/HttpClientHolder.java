/*
 * Wraps one ProxyHttpClient per holder and points each request at the configured base before
 * sending it.
 */
package network;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

import java.io.IOException;
import java.net.URI;

import speech.tts.ProxyHttpClient;

/**
 * The speech SDK's HTTP client ({@link ProxyHttpClient}) for one exchange. Requests go to the host of the setting
 * {@code rpc.base.url} (default this machine, 127.0.0.1) under their own path and query.
 */
public class HttpClientHolder {
    public static final String BASE_URL_PROPERTY = "rpc.base.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1";

    private final ProxyHttpClient client;

    public HttpClientHolder(Context context) {
        client = new ProxyHttpClient(context);
    }

    public HttpResponse execute(HttpRequestBase request) throws IOException {
        // The property is read on every call, so a change applies to the next request; a value
        // that is not a valid URI makes URI.create throw IllegalArgumentException.
        URI base = URI.create(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL));
        URI uri = request.getURI();
        String basePath = base.getRawPath() == null ? "" : base.getRawPath().replaceAll("/+$", "");
        // The request's own scheme, host, port and fragment are dropped, and setURI changes the
        // request object the caller passed in.
        request.setURI(URI.create(base.getScheme() + "://" + base.getRawAuthority() + basePath + uri.getRawPath()
                + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())));
        return client.execute(request);
    }

    /** Closes the client and its connections. */
    public void release() {
        client.close();
    }
}
