// Stand-in for the RPC foundation's single call: run it now or queue it with a callback.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface Rpc<REQ extends RpcRequest, RES extends RpcResponse> {

    RES execute() throws IOException;

    /** Queues the call; the callback runs on a worker thread. */
    void enqueue(Callback<REQ, RES> callback);

    interface Callback<REQ extends RpcRequest, RES extends RpcResponse> {
        void onSuccess(RES response);

        void onFailure(REQ request, IOException e);
    }
}
