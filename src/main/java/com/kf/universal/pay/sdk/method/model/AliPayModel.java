/*
 * Serializable holder of one pay string, so it can be put in an Intent or a Bundle as a
 * Serializable.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * Alipay's part of a prepay: the pay string (or an alipays:// scheme) from the server.
 */
public class AliPayModel implements Serializable {
    public String payString;
}
