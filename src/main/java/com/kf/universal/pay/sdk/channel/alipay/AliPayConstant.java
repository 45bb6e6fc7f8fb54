package com.kf.universal.pay.sdk.channel.alipay;

/**
 * <h3>Description</h3>
 * 支付宝，sdk常量
 */
public class AliPayConstant {
    /**
     * 支付宝app的packagename
     */
    public static final String packageName = "com.eg.android.AlipayGphone";
}
