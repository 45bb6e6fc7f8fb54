/*
 * Receives each Alipay result that AliPayImpl posts to the main thread.
 */
package com.kf.universal.pay.sdk.channel.alipay;

/**
 * <h3>Description</h3>
 * 支付宝, sdk回调接口
 */
public interface IAliPayCallback {
    void onResult(AliPayResult result);
}
