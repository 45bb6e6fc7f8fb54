// Stand-in for the RPC foundation's request: what an RpcClient sends.
package com.didichuxing.foundation.rpc;

public interface RpcRequest {
    String getUrl();
}
