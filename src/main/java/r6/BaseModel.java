/*
 * Base for network models: it keeps the Android context and an "http" RPC client built from an
 * RpcServiceFactory for that context.
 */
package r6;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public class BaseModel {
    public Context context;
    public HttpRpcClient rpcService;
    public BaseModel(Context context) {
        this.context = context;
        // A new factory is built for each model, and the "http" client it returns is the base that
        // SettingModel copies and reconfigures for each request.
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        rpcService = rpcServiceFactory.getRpcClient("http");
    }
}
