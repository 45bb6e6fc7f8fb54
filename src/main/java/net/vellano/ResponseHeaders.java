/*
 * Holds a URL and a map from header names to lists of values; the setters store the given
 * references as they are, without copying.
 */
package net.vellano;

import java.util.List;
import java.util.Map;

public class ResponseHeaders {

    public String url;

    public Map<String, List<String>> headers;

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }
}
