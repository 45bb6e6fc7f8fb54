// Stand-in for the hybrid container's resource request: the URL asked for and its cache key.
package db;

import android.net.Uri;

import hybrid.ResourceRequest;

/**
 * A web resource request as the resource interceptor chain sees it.
 */
public class Request2 {

    private final Uri url;
    private final String key;
    private final ResourceRequest webRequest;

    public Request2(Uri url, String key) {
        this(url, key, null);
    }

    public Request2(Uri url, String key, ResourceRequest webRequest) {
        this.url = url;
        this.key = key;
        this.webRequest = webRequest;
    }

    /** The web view's request this one was made from, or null. */
    public ResourceRequest getWebRequest() {
        return webRequest;
    }

    public Uri getUrl() {
        return url;
    }

    /** The cache key of the resource, null when it may not be cached. */
    public String getKey() {
        return key;
    }
}
