// Stand-in for the UnionPay channel's transparent pay page: the UnionPay SDK is not in the build, so the page answers "fail" (not paid) and closes.
package com.kf.universal.pay.sdk.method.unionpay;

import android.app.Activity;
import android.os.Bundle;

public class UnionPayTransparentActivity extends Activity {
    public static final String RESULT_FAIL = "fail";
    private static IUPPayCallBack callback;

    public static void setCallback(IUPPayCallBack cb) {
        callback = cb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IUPPayCallBack cb = callback;
        callback = null;
        if (cb != null) {
            cb.onResult(RESULT_FAIL);
        }
        finish();
    }
}
