/*
 * Wraps an RpcServiceFactory built from a required Context and hands out RPC clients and services
 * for a host. getClient returns null for an empty host or a missing factory. getService asks the
 * factory for the service instance and returns a dynamic proxy over it, whose calls all go to an
 * RpcInvocationHandler wrapping that instance.
 */
package app.poi;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcRequest;
import com.didichuxing.foundation.rpc.RpcResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.lang.reflect.Proxy;

public class RpcBaseModel {
    public RpcServiceFactory rpcServiceFactory = null;

    public RpcBaseModel(Context context) {
        if (context == null) {
            // Failing here means the constructor never leaves rpcServiceFactory null. The field is
            // public, though, so getContext and getClient still check it.
            throw new IllegalArgumentException("baseModel:context空");
        }
        rpcServiceFactory = new RpcServiceFactory(context);
    }

    public Context getContext() {
        return rpcServiceFactory == null ? null : rpcServiceFactory.getContext();
    }

    /**
     * 获取RpcClient
     *
     * @param host 服务地址
     */
    public <T extends RpcClient<? extends RpcRequest, ? extends RpcResponse>>
    T getClient(String host) {
        if (!TextUtils.isEmpty(host) && null != rpcServiceFactory) {
            // The cast is unchecked. If T differs from the client the factory returns, a
            // ClassCastException occurs where the caller uses the result, not here.
            return (T) rpcServiceFactory.getRpcClient(host);
        }
        return null;
    }

    /**
     * 获取RpcService，并通过动态代理包装
     *
     * @param interfaateClass
     * @param host
     * @return
     */
    public <T extends RpcService> T getService(Class<T> interfaateClass, String host) {
        RpcService interfaceInstance = rpcServiceFactory.getRpcService(interfaateClass, host);
        RpcInvocationHandler handler = new RpcInvocationHandler(interfaceInstance);
        // getInterfaces lists only the interfaces declared directly by the instance's class. The
        // cast to T succeeds only if T is among them, and the proxy is defined in that class's
        // loader.
        return (T) Proxy.newProxyInstance(
                interfaceInstance.getClass().getClassLoader(),
                interfaceInstance.getClass().getInterfaces(),
                handler);
    }
}
