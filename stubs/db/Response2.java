// Stand-in for the hybrid container's resource response: a web resource answer held in memory or streamed.
package db;

import java.io.InputStream;
import java.util.Map;

import hybrid.WebResourceResponse2;

/**
 * A response produced by the resource interceptor chain (offline package, disk cache, network).
 */
public class Response2 implements WebResourceResponse2 {

    /** Where the response came from: 0 network, 1 offline package, 2 disk cache. */
    public int cacheType;

    public String mimeType;
    public String encoding;
    public int statusCode = 200;
    public String reasonPhrase = "OK";
    public Map<String, String> headers;
    public InputStream data;
    public Object tag;

    public Response2() {
    }

    public Response2(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String getEncoding() {
        return encoding;
    }

    @Override
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getReasonPhrase() {
        return reasonPhrase;
    }

    @Override
    public void setStatusAndReason(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    @Override
    public InputStream getData() {
        return data;
    }

    @Override
    public void setData(InputStream data) {
        this.data = data;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getResponseHeaders() {
        return headers;
    }

    @Override
    public void setResponseHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public Object getOrigin() {
        return tag;
    }
}
