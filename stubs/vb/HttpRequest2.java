// Stand-in for the web container's HTTP request of an offline resource: its address and headers; data only.
package vb;

import java.util.Map;

public class HttpRequest2 {
    public final String url;
    public final Map<String, String> headers;

    public HttpRequest2(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }
}
