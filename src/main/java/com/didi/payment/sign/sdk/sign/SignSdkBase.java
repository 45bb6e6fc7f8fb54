/*
 * Abstract base for a signing SDK that holds a context, a request helper built from that context
 * and an optional listener. Requests and results both go through the helper, keyed by the static
 * bizType. complete() first tells the listener it has finished and then dispatches the result,
 * passing the listener as the callback.
 */
package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import signcallback.SignListener;
import signcallback.SignResultCallback;

public abstract class SignSdkBase implements SignSdk {

    public SignRequestHelper requestHelper;
    /**
     * Static, so one value is shared by every instance and subclass. setCallback and
     * dispatchResult both read it.
     */
    public static int bizType;
    public Context context;

    public SignListener listener;

    public SignSdkBase(Context context) {
        this.context = context;
        requestHelper = new SignRequestHelper(context);
    }

    @Override
    public void setCallback(SignResultCallback callback) {
        requestHelper.sendRequest(bizType, callback);
    }

    public void reportError(int code, String msg) {
        notifyError(code, msg, null);
    }

    @Override
    public void dispatchResult(int result, SignResultCallback callback) {
        requestHelper.notifyResult(bizType, result, callback);
    }

    /**
     * With a null listener, onFinish is skipped, but dispatchResult still runs and receives null
     * as its callback.
     */
    public void complete(int result) {
        if (listener != null) {
            listener.onFinish();
        }
        dispatchResult(result, listener);
    }

    /**
     * Completes straight away with result 0 and sends no request of its own.
     */
    public void startDefaultRequest() {
        complete(0);
    }

    public void cancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void notifyError(int code, String msg, String errInfo) {
        if (listener != null) {
            listener.onError(code, msg, errInfo);
        }
    }

    @Override
    public void release() {
        requestHelper.destroy();
    }
}
