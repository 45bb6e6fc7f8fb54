/*
 * View contract that binds a coupon list and displays a single coupon.
 */
package app.pay.view;

import com.fin.pay.pay.model.FinPayCouponInfo;

import paymodel.CouponList;

public interface CouponView extends HasView {
    void bindCoupons(CouponList couponList);

    void showCoupon(FinPayCouponInfo finPayCouponInfo);
}
