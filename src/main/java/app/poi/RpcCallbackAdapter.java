/*
 * Adapts RpcService.Callback by forwarding onSuccess and onFailure. Subclasses must implement
 * handleFailure and may override handleSuccess, which does nothing by default.
 */
package app.poi;

import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class RpcCallbackAdapter<T> implements RpcService.Callback<T> {


    public RpcCallbackAdapter() {
    }

    @Override
    public void onFailure(IOException e) {
        handleFailure(e);
    }

    @Override
    public void onSuccess(T t) {
        handleSuccess(t);
    }

    /**
     * 处理请求成功结果
     */
    public void handleSuccess(T data) {
    }

    /**
     * 处理请求失败
     */
    public abstract void handleFailure(IOException e);
}
