// Stand-in for the payment SDK's pay task: no payment is made; every pay fails (not paid) unless a test sets the answer.
package com.fin.pay.pay;

import android.content.Context;

import com.fin.pay.pay.model.pay.FinPaySDKCode;
import com.fin.pay.pay.model.pay.FinPaySDKPayParams;

public class FinPayTask {
    private static final FinPayTask INSTANCE = new FinPayTask();
    private static volatile FinPaySDKCode answer = FinPaySDKCode.Fail;
    private volatile FinPaySDKPayParams lastParams;

    public interface CallBack {
        void onCancel();

        void onFailed();

        void onSuccess();
    }

    public static FinPayTask getInstance() {
        return INSTANCE;
    }

    public void pay(Context context, FinPaySDKPayParams params, int payMode, CallBack callBack) {
        lastParams = params;
        if (callBack == null) {
            return;
        }
        switch (answer) {
            case Success:
                callBack.onSuccess();
                break;
            case Cancel:
                callBack.onCancel();
                break;
            default:
                callBack.onFailed();
        }
    }

    /** The params of the last pay asked for. */
    public FinPaySDKPayParams getLastParams() {
        return lastParams;
    }

    /** For tests: how the next pays end (null: not paid). */
    public static void setAnswer(FinPaySDKCode code) {
        answer = code == null ? FinPaySDKCode.Fail : code;
    }
}
