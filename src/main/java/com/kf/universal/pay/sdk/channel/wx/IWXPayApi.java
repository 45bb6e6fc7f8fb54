package com.kf.universal.pay.sdk.channel.wx;

import java.util.HashMap;

/**
 * <h3>Description</h3>
 * 微信，sdk，interface定义
 *
 */
public interface IWXPayApi {
    /**
     * 注册微信appId
     * @param appId 微信appId
     */
    void registerApp(String appId);

    /**
     * 解除注册微信appId
     */
    void unregisterApp();

    /**
     * 是否支持授权
     * @return 是否支持授权
     */
    boolean isAuthSupported();

    /**
     * 是否安装微信客户端
     * @return 是否安装微信客户端
     */
    boolean isWxInstalled();

    /**
     * 是否支持支付
     * @return 是否支持支付
     */
    boolean isPaySupported();

    /**
     * 是否支持HK支付
     * @return 是否支持支付
     */
    boolean isHkPaySupported();

    /**
     * 通过小程序授权
     * @param whiteList 小程序原始id
     * @param progType 小程序类型
     * @param verifyUrl 小程序页面路径
     */
    void verifyWithMiniApp(String whiteList, int progType, String verifyUrl);

    /**
     * 打开签约页面
     * @param signUrl 签约url
     */
    void openWebview(String signUrl);

    /**
     * 调用微信授权Api
     */
    void authorize();

    /**
     * 调用微信支付Api
     * @param params 支付参数
     */
    void pay(HashMap<String, Object> params);

    /**
     * 调用港卡模式微信支付Api
     * @param params 支付参数
     */
    void payHk(HashMap<String, Object> params);


    /**
     * 设置微信回调接口
     * @param callback 回调接口
     */
    void setCallback(IWXPayCallback callback);

    /**
     * 清理微信回调接口
     */
    void clearCallback();
}
