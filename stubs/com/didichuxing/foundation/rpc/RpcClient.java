// Stand-in for the RPC foundation's client: makes calls from requests.
package com.didichuxing.foundation.rpc;

public interface RpcClient<REQ extends RpcRequest, RES extends RpcResponse> {

    /** A new call for the request. */
    Rpc<REQ, RES> newRpc(REQ request);
}
