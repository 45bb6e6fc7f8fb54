/*
 * Shares the WeChat callback and app id across objects: WXPayImpl writes both, and
 * WXPayEntryActivity reads them when a response arrives. Both live on the instance SingletonHolder
 * returns, so destroy removes them together.
 */
package com.kf.universal.pay.sdk.channel.wx;

import com.kf.universal.base.singleton.SingletonHolder;

/**
 * <h3>Description</h3>
 * 微信，sdk接收微信授权和支付的结果数据的回调接口单例类
 */
public class WXPayCallbackSingleton {
    public IWXPayCallback callback;

    public String appId;

    private WXPayCallbackSingleton() {
    }

    public static WXPayCallbackSingleton getInstance() {
        return SingletonHolder.getInstance(WXPayCallbackSingleton.class);
    }

    public static void destroy() {
        SingletonHolder.removeInstance(WXPayCallbackSingleton.class);
    }

    public void setCallback(IWXPayCallback callback) {
        this.callback = callback;
    }

    public IWXPayCallback getCallback() {
        return callback;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
