// Stand-in for the speech SDK's upload header interceptor: adds the audio service's login token (header "Token") once the client has fetched one, else passes the request on unchanged.
package com.xiaoju.didispeech.upload;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class HeaderRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    /** The token of the last login, shared by every upload client. */
    public static volatile String token;

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        String current = token;
        if (current != null && !current.isEmpty()) {
            request = request.newBuilder().addHeader("Token", current).build();
        }
        return chain.proceed(request);
    }
}
