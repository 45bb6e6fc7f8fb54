// Stand-in for the UnionPay channel's result callback: "success", "cancel" or another code.
package com.kf.universal.pay.sdk.method.unionpay;

public interface IUPPayCallBack {

    void onResult(String resultCode);
}
