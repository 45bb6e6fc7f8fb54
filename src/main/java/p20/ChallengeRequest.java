/*
 * Abstracts a request with a URL and editable headers; execute returns a response typed like the
 * request.
 */
package p20;

public interface ChallengeRequest<T> {
    ChallengeResponse<T> execute() throws Exception;
    String getUrl() throws Exception;
    void setHeader(String key, String value) throws Exception;
    void removeHeader(String key) throws Exception;
    String getHeader(String key) throws Exception;
}
