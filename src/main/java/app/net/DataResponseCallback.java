/*
 * Same broadcast as BaseResponseCallback for DataResponse types: success goes to
 * ApiConfig.dispatchResponse, failure is dropped.
 */
package app.net;

import com.didi.drivingrecorder.net.http.DataResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Description:
 * 网络回调通用接口
 */

public abstract class DataResponseCallback<R extends DataResponse> implements RpcService.Callback<R> {
    @Override
    public void onSuccess(R r) {
        ApiConfig.dispatchResponse(r);
    }

    @Override
    public void onFailure(IOException e) {

    }

}
