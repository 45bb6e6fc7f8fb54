// Stand-in for the network foundation's callback base: both results do nothing until a subclass overrides them.
package com.didi.sdk.foundation.net;

public abstract class NetRequestCallbackAdapter<T> implements NetRequestCallback<T> {

    @Override
    public void onReceiveResponse(String requestId, T result) {
    }

    @Override
    public void onReceiveError(String requestId, BaseNetResponse error) {
    }
}
