// Stand-in for the push channel's message listener.
package com.didi.sdk.push;

public interface PushReceiveListener<T extends PushResponse> {
    void onReceive(T response);
}
