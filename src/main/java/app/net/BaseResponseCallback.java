/*
 * Success forwards each response to ApiConfig.dispatchResponse, so subclasses overriding onSuccess
 * should call super; failures reach no listener.
 */
package app.net;

import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class BaseResponseCallback<T extends BaseResponse> implements RpcService.Callback<T> {

    @Override
    public void onSuccess(T baseResponse) {
        ApiConfig.dispatchResponse(baseResponse);
    }

    @Override
    public void onFailure(IOException e) {
        //    	到这里表示请求失败
    }
}
