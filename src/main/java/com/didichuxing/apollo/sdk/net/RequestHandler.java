package com.didichuxing.apollo.sdk.net;

import java.io.IOException;

/**
 * Sends the toggle client's GET requests; the app may hand in its own network stack.
 */
public interface RequestHandler {
    /** The body of the answer to a GET of url; throws when there is no answer. */
    String get(String url, int timeoutMillis) throws IOException;
}
