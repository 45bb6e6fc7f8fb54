// Stand-in for the network foundation's callback: the parsed answer of the server (any errno), or the error of a request that got no answer.
package com.didi.sdk.foundation.net;

public interface NetRequestCallback<T> {
    /** @param requestId the request's API name */
    void onReceiveResponse(String requestId, T result);

    default void onReceiveError(String requestId, BaseNetResponse error) {
    }
}
