/*
 * Builds request bodies by wrapping a foundation HttpBody in an anonymous RequestBody2 whose three
 * getters forward to the wrapped body.
 */
package app.http;

import com.didichuxing.foundation.net.http.HttpBody;

import app.mime.MimeType;

/**
 * A request body: bytes sent with their media type.
 */
public abstract class RequestBody2 extends HttpBody {

    public static RequestBody2 newInstance(final MimeType type, final byte[] content) {
        // A null type passes a null content type; otherwise the MimeType's toString text is used
        // as the type.
        final HttpBody body = HttpBody.newInstance(type == null ? null : type.toString(), content);
        return new RequestBody2() {
            @Override
            public java.io.InputStream getContent() throws java.io.IOException {
                return body.getContent();
            }

            @Override
            public long getContentLength() {
                return body.getContentLength();
            }

            @Override
            public String getContentType() {
                return body.getContentType();
            }
        };
    }
}
