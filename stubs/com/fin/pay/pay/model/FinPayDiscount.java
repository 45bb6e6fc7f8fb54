// Stand-in for the payment SDK's discount: a coupon's id, name and amount.
package com.fin.pay.pay.model;

import java.io.Serializable;

public class FinPayDiscount implements Serializable {
    public String id;
    public String name;
    public String amount;
}
