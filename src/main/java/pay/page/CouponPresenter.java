/*
 * Page showing a paged list of coupons. onPageClose builds the view, setModel sets the first page
 * and addCoupons appends later pages. Closing the page or picking a discount goes back through
 * sendResult with its own code.
 */
package pay.page;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fin.pay.pay.model.FinPayCouponInfo;
import com.fin.pay.pay.model.FinPayDiscount;
import com.fin.pay.pay.view.FinPayCouponView;

import common.CollectionUtils;
import contract.DiscountCallback;
import d60.PayPage;
import track.PayTracker;
import modesettings.CouponView;

import java.util.ArrayList;

public class CouponPresenter extends PayPage<CouponView> implements DiscountCallback {

    public static final String COUPON_KEY_SELECTED = "key_coupon_selected";
    /**
     * REQUEST_SELECT_DISCOUNT is REQUEST_COUPON + 1 = 12290, so a listener can tell a plain close
     * from a pick.
     */
    public static final int REQUEST_COUPON = 12289;
    public static final int REQUEST_SELECT_DISCOUNT = REQUEST_COUPON + 1;
    public final int closeCode = 8193;
    public CouponView couponView;
    public FinPayCouponInfo couponInfo;
    public Activity activity;
    public String uid;

    public CouponPresenter(String uid) {
        this.uid = uid;
    }

    @Override
    public void onInit() {
        activity = null;
    }

    /**
     * Needs couponInfo set by a prior non-null setModel. New items go onto the held list and the
     * whole list is redrawn. A missing is_last_page is taken as "1", so the list counts as
     * complete.
     */
    public void addCoupons(FinPayCouponInfo coupons) {
        if (couponInfo.discount_list == null) {
            couponInfo.discount_list = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(coupons.discount_list)) {
            this.couponInfo.discount_list.addAll(coupons.discount_list);
        }
        this.couponInfo.is_last_page = TextUtils.isEmpty(coupons.is_last_page) ? "1" : coupons.is_last_page;
        couponView.showCoupon(couponInfo);
    }

    @Override
    public void setModel(Object model) {
        // A null model clears the held info and still passes null to showCoupon.
        couponInfo = model == null ? null : (FinPayCouponInfo) model;
        couponView.showCoupon(couponInfo);
    }

    @Override
    public void onPageResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Must run before setModel or addCoupons, because both call couponView. With no page context,
     * the view and activity are not created here.
     */
    @Override
    public void onPageClose() {
        if (getPageContext() != null) {
            activity = getPageContext();
            couponView = new FinPayCouponView(getPageContext());
        }
        couponView.setPresenter(this);
        bindView(couponView);
    }

    @Override
    public void onClose() {
        // Close reports REQUEST_COUPON with no data.
        sendResult(this, 4356, REQUEST_COUPON, null, true);
    }

    @Override
    public void onDiscountSelected(FinPayDiscount discount) {
        Intent data = new Intent();
        // The chosen discount rides in the Intent under COUPON_KEY_SELECTED.
        data.putExtra(COUPON_KEY_SELECTED, discount);
        sendResult(this, 4356, REQUEST_SELECT_DISCOUNT, data, true);
    }

    @Override
    public void trackCouponPage(int count) {
        PayTracker.getInstance().trackEvent("didipay_event_get_coupon_info_coupon_view", uid, count);
    }
}
