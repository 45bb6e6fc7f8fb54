// Stand-in for the network foundation's request body under a short name: bytes sent with their media type.
package entity;

import com.didichuxing.foundation.net.http.HttpBody;

public abstract class RequestBody2 extends HttpBody {

    /** A body holding the given bytes, typed by the media type's text. */
    public static RequestBody2 newInstance(final media.MediaType type, final byte[] content) {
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
