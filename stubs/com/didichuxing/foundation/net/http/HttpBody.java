// Stand-in for the network foundation's request body: an entity that a request sends.
package com.didichuxing.foundation.net.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class HttpBody implements HttpEntity {

    @Override
    public abstract long getContentLength();

    /** A body holding the given bytes. */
    public static HttpBody newInstance(final String contentType, final byte[] content) {
        return new ByteArrayEntity(contentType, content);
    }

    /** A body holding the text's UTF-8 bytes. */
    public static HttpBody newInstance(final String contentType, final String content) {
        return new ByteArrayEntity(contentType, content == null ? null : content.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() throws IOException {
    }

    /** An entity over bytes already read. */
    public static class ByteArrayEntity extends HttpBody {
        private final String contentType;
        private final byte[] content;

        public ByteArrayEntity(String contentType, byte[] content) {
            this.contentType = contentType;
            this.content = content == null ? new byte[0] : content;
        }

        public byte[] getBytes() {
            return content;
        }

        @Override
        public InputStream getContent() {
            return new ByteArrayInputStream(content);
        }

        @Override
        public long getContentLength() {
            return content.length;
        }

        @Override
        public String getContentType() {
            return contentType;
        }
    }
}
