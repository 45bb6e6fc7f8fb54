// Stand-in for the RPC foundation's service: interfaces extending it are turned into HTTP calls by RpcServiceFactory.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcService {

    interface Callback<T> {
        void onSuccess(T t);

        void onFailure(IOException e);
    }
}
