/*
 * A serializable pair of public strings; amount is text, not a number.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * A guaranty held for the order: its text and amount.
 */
public class GuarantyObject implements Serializable {
    public String text;
    public String amount;
}
