// Stand-in for the network foundation's HTTP entity: a body with its content, length and type.
package com.didichuxing.foundation.net.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface HttpEntity extends Closeable, entity.ResponseBody, app.http.HttpEntity {
    @Override
    InputStream getContent() throws IOException;

    long getContentLength() throws IOException;

    String getContentType();

    @Override
    void close() throws IOException;
}
