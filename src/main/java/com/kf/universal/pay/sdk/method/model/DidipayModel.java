/*
 * A serializable holder of the wallet channel's signed order; every field, timeStamp included, is
 * a public String with no checks, so values are kept exactly as set.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The wallet channel's part of a prepay: the signed order of the merchant.
 */
public class DidipayModel implements Serializable {
    public String merchant_id;
    public String prepayid;
    public String out_trade_no;
    public String sign;
    public String sign_type;
    public String timeStamp;
    public String nonceStr;
}
