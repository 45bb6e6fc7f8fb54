// Stand-in for the RPC foundation's service factory: turns RpcService interfaces into real HTTP calls (OkHttp) to the base URL set in the system property "rpc.base.url".
package com.didichuxing.foundation.rpc;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import java.lang.reflect.Proxy;

public class RpcServiceFactory {
    private final Context context;

    public RpcServiceFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** An HTTP client for the scheme ("http" or "https"). */
    public HttpRpcClient getRpcClient(String scheme) {
        // The scheme is ignored here and every call makes a new default client; the real factory
        // picks the client by scheme.
        return new HttpRpcClient();
    }

    /** A service whose calls go to baseUrl plus the paths its annotations name. */
    @SuppressWarnings("unchecked")
    public <T extends RpcService> T newRpcService(Class<T> serviceClass, String baseUrl) {
        return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[]{serviceClass},
                new RpcServiceHandler(this, serviceClass, baseUrl));
    }

    public <T extends RpcService> T createService(Class<T> serviceClass, String baseUrl) {
        return newRpcService(serviceClass, baseUrl);
    }

    public <T extends RpcService> T getRpcService(Class<T> serviceClass, String baseUrl) {
        return newRpcService(serviceClass, baseUrl);
    }
}
