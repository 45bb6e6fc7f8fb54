// Stand-in for the finance SDK's pay service, a billing service: nothing is paid here. Orders and confirmations are refused and the pay result stays "PAYING", unless a test's own call sets it.
package com.xiaojukeji.finance.hebe.net;

import android.os.Handler;
import android.os.Looper;

import com.xiaojukeji.finance.hebe.net.response.HebeBaseResponse;
import com.xiaojukeji.finance.hebe.net.response.HebeOrderInfo;
import com.xiaojukeji.finance.hebe.net.response.HebePayResult;
import com.xiaojukeji.finance.hebe.net.response.HebeUnifyResponse;

public final class HebeRequester {
    private static final HebeRequester INSTANCE = new HebeRequester();
    private static final int NOT_AVAILABLE = -1;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String payResult = "PAYING";

    public static HebeRequester getInstance() {
        return INSTANCE;
    }

    /** For a test only: the pay result the service answers from now on. */
    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    public void pollPayResult(HebeCallback<HebeUnifyResponse<HebePayResult>> callback) {
        HebeUnifyResponse<HebePayResult> response = new HebeUnifyResponse<>();
        response.data = new HebePayResult(payResult);
        main.post(() -> callback.onSuccess(response));
    }

    public void queryPayResult(HebeCallback<HebeUnifyResponse> callback) {
        HebeUnifyResponse<HebePayResult> response = new HebeUnifyResponse<>();
        response.data = new HebePayResult(payResult);
        main.post(() -> callback.onSuccess(response));
    }

    public void confirmPay(int payType, int orderType, byte source, HebeOrderInfo.Discount coupon,
                           HebeCallback<HebeBaseResponse> callback) {
        HebeBaseResponse response = new HebeBaseResponse();
        response.errorCode = NOT_AVAILABLE;
        response.errorMsg = "payment not available";
        main.post(() -> callback.onFail(response));
    }

    public void queryOrderInfo(HebeCallback<HebeUnifyResponse<HebeOrderInfo>> callback) {
        HebeUnifyResponse<HebeOrderInfo> response = new HebeUnifyResponse<>();
        response.errorCode = NOT_AVAILABLE;
        response.errorMsg = "payment not available";
        main.post(() -> callback.onFail(response));
    }
}
