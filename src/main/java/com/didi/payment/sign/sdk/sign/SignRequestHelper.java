package com.didi.payment.sign.sdk.sign;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.payment.sign.sdk.server.bean.SignResult;

/**
 * Asks the payment backend to start a sign (auto-pay) contract. No payment backend is reachable
 * from this app, so every request answers, on the main thread, that signing is not done.
 */
public class SignRequestHelper {
    public static final int CODE_NOT_AVAILABLE = -1;
    static final String MSG_NOT_AVAILABLE = "sign service not available";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Object resultCallback;
    private boolean destroyed;

    public SignRequestHelper(Context context) {
    }

    public void request(String channelId, int bindType, Object extra, Object callBackParams, String signUrl,
                        final ResultListener listener) {
        post(() -> listener.onFailure(CODE_NOT_AVAILABLE, MSG_NOT_AVAILABLE));
    }

    public void requestSign(String channelId, int bindType, Object extra, Object callBackParams, String newSignUrl,
                            final SignCallback callback) {
        post(() -> callback.onFailure(CODE_NOT_AVAILABLE, MSG_NOT_AVAILABLE));
    }

    /** Keeps the callback that later results are for. */
    public void sendRequest(int bizType, Object callback) {
        this.resultCallback = callback;
    }

    /** Hands the sign result to its callback. */
    public void notifyResult(int bizType, int result, Object callback) {
        this.resultCallback = callback;
        if (!destroyed && callback instanceof signcallback.SignResultCallback) {
            ((signcallback.SignResultCallback) callback).onSignResult(result);
        }
    }

    public void destroy() {
        destroyed = true;
        resultCallback = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void post(Runnable r) {
        if (!destroyed) {
            handler.post(r);
        }
    }

    public interface ResultListener {
        void onSuccess(SignResult result);

        void onFailure(int code, String msg);
    }

    public interface SignCallback {
        void onSuccess(SignResult result);

        void onFailure(int code, String msg);
    }
}
