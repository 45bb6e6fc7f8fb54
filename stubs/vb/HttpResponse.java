// Stand-in for the web container's HTTP response of an offline resource: status, headers and body; data only.
package vb;

import java.io.InputStream;
import java.util.Map;

public class HttpResponse {
    public final HttpRequest2 request;
    public final int code;
    public final String message;
    public final Map<String, String> headers;
    public final InputStream stream;
    public final byte[] data;

    public HttpResponse(HttpRequest2 request, int code, String message, Map<String, String> headers,
                        InputStream stream, byte[] data) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.stream = stream;
        this.data = data;
    }
}
