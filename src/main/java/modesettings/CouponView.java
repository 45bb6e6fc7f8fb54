/*
 * Extends the pay module's coupon view with a setter that hands the view its DiscountCallback
 * presenter.
 */
package modesettings;

import contract.DiscountCallback;

/**
 * The coupon page's view: it shows the coupons and tells its presenter which one is chosen.
 */
public interface CouponView extends app.pay.view.CouponView {

    void setPresenter(DiscountCallback presenter);
}
