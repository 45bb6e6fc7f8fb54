// Stand-in for the payment SDK's coupon info: the coupons offered for the bill, a page at a time.
package com.fin.pay.pay.model;

import java.io.Serializable;
import java.util.List;

public class FinPayCouponInfo implements Serializable {
    public List<FinPayDiscount> discount_list;
    /** "1" on the last page of coupons. */
    public String is_last_page;
}
