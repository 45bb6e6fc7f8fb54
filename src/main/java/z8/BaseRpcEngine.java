/*
 * Base for RPC clients: the constructor builds an RpcServiceFactory, takes its https client, and
 * then creates the typed service from the subclass's base URL and service class. Because
 * getBaseUrl and getServiceClass run inside the super constructor, subclass fields set in the
 * subclass's own initialisers are not yet assigned when they run.
 */
package z8;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public abstract class BaseRpcEngine<T extends RpcService> {
    public static final String SCHEME = "https";
    public HttpRpcClient httpClient;
    public RpcServiceFactory factory;
    public T service;

    public BaseRpcEngine(@NonNull Context context) {
        // A null context returns before anything is built, so factory, httpClient and service all
        // stay null.
        if (context == null) {
            return;
        }
        factory = new RpcServiceFactory(context);
        httpClient = factory.getRpcClient(SCHEME);
        final String baseUrl = getBaseUrl();
        createService(baseUrl);
    }

    public abstract String getBaseUrl();

    /**
     * 根据baseUrl创建服务
     *
     * @param baseUrl 服务地址
     */
    public void createService(String baseUrl) {
        service = factory.newRpcService(getServiceClass(), baseUrl);
    }

    public abstract Class<T> getServiceClass();

    /**
     * 取消掉请求
     *
     * @param requestTag 请求标签
     */
    public void cancelRequest(Object requestTag) {
        httpClient.cancel(requestTag);
    }
}
