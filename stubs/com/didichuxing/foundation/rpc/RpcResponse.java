// Stand-in for the RPC foundation's response: what an RpcClient receives.
package com.didichuxing.foundation.rpc;

public interface RpcResponse {
    boolean isSuccessful();
}
