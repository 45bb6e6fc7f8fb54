/*
 * Sends one request per call to the given API name on the common host and reports grey mode
 * through the callback.
 */
package com.peltelin.driver.gray.net;

import com.didi.sdk.business.api.CommonParamsProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;

/**
 * Asks the server whether the app is shown grey now.
 */
public class GreyStyleRequester {

    /** The server's answer: grey 1 means grey mode is on. */
    public static class GreyStyleResponse extends BaseNetResponse {
        public int grey;
    }

    /** Told the answer; an error leaves the mode as it was. */
    public interface Callback {
        void onResult(boolean grey);
    }

    public void request(String apiName, final Callback callback) {
        NetParam param = new NetParam.Builder()
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setName(apiName)
                .build();
        // Only a non-null response with errno 0 reaches the callback: grey 1 gives true and any
        // other value gives false. For errors and other responses the callback is never called.
        NetRequestManager.getInstance().request(param, new NetRequestCallback<GreyStyleResponse>() {
            @Override
            public void onReceiveResponse(String requestId, GreyStyleResponse result) {
                if (result != null && result.errno == 0) {
                    callback.onResult(result.grey == 1);
                }
            }
        });
    }
}
