/*
 * Constants for the WeChat channel: the client package name, two version strings and an app id
 * string.
 */
package com.kf.universal.pay.sdk.channel.wx;

/**
 * <h3>Description</h3>
 * 微信，sdk常量
 */
public class WXPayConstant {

    /**
     * 微信app的packagename
     */
    public static final String packageName = "com.tencent.mm";

    /**
     * 微信版本5.0
     */
    public static final String VERSION_5_0 = "5.0";

    public static final String VERSION_6_2 = "6.2";

    public static final String appId = "YOUR_WECHAT_APP_ID";
}
