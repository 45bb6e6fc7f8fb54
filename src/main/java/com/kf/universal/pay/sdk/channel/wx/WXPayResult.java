/*
 * Holds one payment outcome in public fields: an error code, where ERR_OK (zero) means success and
 * the negative constants name failure kinds, plus text fields for the message, result code, return
 * key and transaction.
 */
package com.kf.universal.pay.sdk.channel.wx;

public class WXPayResult {
    public static final int ERR_COMMON = -1; //普通错误类型
    public static final int ERR_CANCEL = -2; //用户点击取消并返回
    public static final int ERR_NETWORK = -3; //网络连接出错
    public static final int ERR_AUTH = -4; //认证出错
    public static final int ERR_PARAM = -5; //参数错误
    public static final int ERR_OK = 0; //正确返回
    public static final int ERR_UNKNOWN = -9999999; //未知错误
    public int errCode;
    public String errStr;
    public String resultCode;
    public String returnKey;
    public String transaction;
}
