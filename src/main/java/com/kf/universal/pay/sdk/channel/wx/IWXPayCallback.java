/*
 * Receives each WeChat result, from WXPayImpl failures or WXPayEntryActivity responses.
 */
package com.kf.universal.pay.sdk.channel.wx;

/**
 * <h3>Description</h3>
 * 微信，sdk回调接口
 */
public interface IWXPayCallback {
    void onResult(WXPayResult result);
}
