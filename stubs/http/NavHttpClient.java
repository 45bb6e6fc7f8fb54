// Stand-in for the navigation SDK's download client: a real HTTP GET of the URL's path at the base URL of the "rpc.base.url" setting.
package http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NavHttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public static class NavHttpResponse {
        public int httpRespCode;
        public InputStream stream;
    }

    public static NavHttpResponse httpGet(String url) throws IOException {
        String base = System.getProperty("rpc.base.url", "http://127.0.0.1");
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String path = URI.create(url).getRawPath();
        NavHttpResponse out = new NavHttpResponse();
        try (Response response = CLIENT.newCall(new Request.Builder().url(base + path).get().build()).execute()) {
            out.httpRespCode = response.code();
            out.stream = new ByteArrayInputStream(response.body() == null ? new byte[0] : response.body().bytes());
        }
        return out;
    }
}
