// Stand-in for the payment SDK's header interceptor: the payment SDK adds no headers here, so each request goes on as it is.
package com.fin.pay.pay.net;

import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcRequest;
import com.didichuxing.foundation.rpc.RpcResponse;

import java.io.IOException;

public class FinPayHeadersInterception implements RpcInterceptor<RpcRequest, RpcResponse> {

    @Override
    public RpcResponse intercept(RpcChain<RpcRequest, RpcResponse> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
