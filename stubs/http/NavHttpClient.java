// Stand-in for the navigation SDK's download client: real OkHttp GETs, sent to the base URL setting (rpc.base.url).
package http;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The request keeps its path and query but goes to the origin named by the system property
 * {@code rpc.base.url} (default {@code http://127.0.0.1}). A failed connection throws IOException.
 */
public class NavHttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static class NavHttpResponse {
        public int httpRespCode;
        public InputStream stream;
    }

    public static NavHttpResponse httpGet(String url) throws IOException {
        String base = System.getProperty("rpc.base.url", "http://127.0.0.1");
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        HttpUrl parsed = HttpUrl.parse(url);
        String target = parsed == null ? base + (url.startsWith("/") ? url : "/" + url)
                : base + parsed.encodedPath() + (parsed.encodedQuery() == null ? "" : "?" + parsed.encodedQuery());
        Response response = CLIENT.newCall(new Request.Builder().url(target).build()).execute();
        NavHttpResponse result = new NavHttpResponse();
        result.httpRespCode = response.code();
        result.stream = response.body() == null ? null : response.body().byteStream();
        return result;
    }
}
