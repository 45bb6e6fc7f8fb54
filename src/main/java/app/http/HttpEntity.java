/*
 * Exposes a reply body as a stream through getContent, plus a close step; both declare
 * IOException.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * A reply body as read by this package's callers; the network foundation's HttpEntity is one.
 */
public interface HttpEntity {
    InputStream getContent() throws IOException;

    void close() throws IOException;
}
