/*
 * A serializable pair of public strings, id and amount, with no logic.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * A taxi-money deduction chosen on its page: its id and amount.
 */
public class DachejinModel implements Serializable {
    public String id;
    public String amount;
}
