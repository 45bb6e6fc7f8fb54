package com.kf.universal.pay.sdk.channel.alipay;

import android.app.Activity;
import android.content.Context;

/**
 * <h3>Description</h3>
 * 支付宝，sdk，interface定义
 */
public interface IAliPayApi {

    /**
     * 调用支付宝授权Api
     * @param context 上下文
     * @param verifyUrl 授权url
     */
    void verify(Context context, String verifyUrl);

    /**
     * 调用支付宝签约Api
     * @param context 上下文
     * @param signUrl 签约url
     */
    void sign(Context context, String signUrl);

    /**
     * 调用支付宝支付Api
     * @param activity activity
     * @param payStr 支付参数
     */
    void pay2(Activity activity, String payStr);

    /**
     * 是否安装支付宝客户端
     * @return 是否安装支付宝客户端
     */
    boolean isAppInstalled();

    /**
     * 设置支付宝回调监听
     * @param callback 回调监听
     */
    void setCallback(IAliPayCallback callback);

    /**
     * 清除支付宝回调监听
     */
    void clearCallback();
}
