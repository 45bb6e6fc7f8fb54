package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The server's detail of a bill, handed to the bill presenter's interceptor.
 */
public class PayBillDetail implements Serializable {
}
