/*
 * Exposes a request result as a status code, typed body, raw stream and headers.
 */
package p20;

import java.io.InputStream;

public interface ChallengeResponse<T> {
    int getStatusCode() throws Exception;
    T getBody() throws Exception;
    InputStream getStream() throws Exception;
    String getHeader(final String key) throws Exception;
}
