/*
 * Int constants for a channel's pay outcome; the private constructor keeps the class from being
 * instantiated.
 */
package com.kf.universal.pay.sdk.model;

/**
 * How a third-party channel's pay ended, as a pay method reports it.
 */
public final class ThirdPayResult {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = 1;
    public static final int PAY_FAIL = 2;
    public static final int PAY_UNKNOW = 3;

    private ThirdPayResult() {
    }
}
