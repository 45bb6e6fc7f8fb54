// Stand-in for the RPC foundation's interceptor: sees each request and may change it or its response.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcInterceptor<REQ extends RpcRequest, RES extends RpcResponse> {

    RES intercept(RpcChain<REQ, RES> chain) throws IOException;

    interface RpcChain<REQ extends RpcRequest, RES extends RpcResponse> {
        REQ getRequest();

        RES proceed(REQ request) throws IOException;
    }
}
