package upgrade.download;

import java.io.IOException;
import java.io.InputStream;

/**
 * A connection for downloading.
 */
public interface DownloadConnection {

    /**
     * Creates download connections.
     */
    interface Factory {
        /**
         * Opens a connection for the byte range from startOffset to endOffset of the url.
         */
        DownloadConnection open(String url, long startOffset, long endOffset);
    }

    /**
     * Sends the request: a HEAD request for the headers only when fetchHeader is true, else a GET
     * of the range.
     */
    void connect(boolean fetchHeader) throws IOException;

    /**
     * Returns the HTTP response code.
     */
    int getResponseCode() throws IOException;

    /**
     * Returns the length of the response content.
     */
    int getContentLength();

    /**
     * Returns the byte stream of the response body.
     */
    InputStream getInputStream() throws IOException;

    /**
     * Closes the connection.
     */
    void close();

    /**
     * Whether the response indicates success.
     */
    boolean isSuccessful();
}
