/*
 * Turns a raw RPC response into a typed result for a PayServiceCallback. A zero errno means the
 * data payload is read as JSON text and parsed into responseClass. A nonzero errno is passed on
 * with the server's own code and message. A null parse result, any exception thrown while handling
 * the response, and a transport IOException all reach onFail with code -1 and the localized
 * network-failure string. logPrefix, empty by default, tags every log line, and a null callback
 * means outcomes are only logged.
 */
package com.kf.universal.base.http.callback;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.base.http.model.BaseResponse;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.base.utils.JsonUtil;
import com.kf.universal.pay.onecar.R;

import java.io.IOException;

public class HttpCallback<T> implements RpcService.Callback<BaseResponse> {
    public static final String TAG = "HttpCallback";
    public final Class<T> responseClass;
    public final PayServiceCallback<T> callback;
    public final Context context;

    public HttpCallback(Context context, Class<T> responseClass,
                        PayServiceCallback<T> callback) {
        this.responseClass = responseClass;
        this.context = context;
        this.callback = callback;
    }

    public String logPrefix = "";

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        try {
            if (baseResponse.errno == 0) {
                // Missing data becomes "{}", so a success without a payload is still parsed as an
                // empty JSON object.
                String json = baseResponse.data != null ? baseResponse.data.toString() : "{}";
                LogUtil.d(TAG, "success [" + logPrefix + "] : " + json);
                if (callback != null) {
                    T response = JsonUtil.objectFromJson(json, responseClass);
                    // A null parse result counts as a failure and reports code -1, not the
                    // server's zero errno.
                    if (response != null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFail(new Error(-1, context.getString(R.string.universal_net_failed)));
                    }
                }
            } else {
                LogUtil.d(TAG, "fail [" + logPrefix + "] : " + baseResponse.errno + " - " + baseResponse.errmsg);
                if (callback != null) {
                    callback.onFail(new Error(baseResponse.errno, baseResponse.errmsg));
                }
            }
        } catch (Exception e) {
            // This also catches a null baseResponse and any exception thrown by callback.onSuccess
            // itself, which then triggers onFail after onSuccess has already run.
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(new Error(-1, context.getString(R.string.universal_net_failed)));
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        LogUtil.d(TAG, "fail [" + logPrefix + "] : " + e.getMessage());
        if (callback != null) {
            callback.onFail(new Error(-1, context.getString(R.string.universal_net_failed)));
        }
    }
}
