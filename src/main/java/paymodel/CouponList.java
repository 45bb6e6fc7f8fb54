package paymodel;

import java.io.Serializable;

/**
 * The coupons offered for a bill.
 */
public class CouponList implements Serializable {
}
