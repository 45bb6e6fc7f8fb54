// Stand-in for the payment SDK's coupon info: a coupon offered for the bill (no fields are read).
package com.fin.pay.pay.model;

import java.io.Serializable;

public class FinPayCouponInfo implements Serializable {
}
