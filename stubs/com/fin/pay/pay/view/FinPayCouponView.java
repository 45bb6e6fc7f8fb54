// Stand-in for the payment SDK's coupon list: one row per coupon (a tap chooses it) and a close row.
package com.fin.pay.pay.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fin.pay.pay.model.FinPayCouponInfo;
import com.fin.pay.pay.model.FinPayDiscount;

import contract.DiscountCallback;
import modesettings.CouponView;
import paymodel.CouponList;

/**
 * Rebuilds its rows on each showCoupon, a close row then one row per discount, and reports the
 * count to the presenter; bindCoupons does nothing.
 */
public class FinPayCouponView extends LinearLayout implements CouponView {
    private DiscountCallback presenter;

    public FinPayCouponView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void setPresenter(DiscountCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bindCoupons(CouponList couponList) {
    }

    @Override
    public void showCoupon(FinPayCouponInfo info) {
        removeAllViews();
        TextView close = new TextView(getContext());
        close.setText("×");
        close.setOnClickListener(v -> presenter.onClose());
        addView(close);
        int count = info == null || info.discount_list == null ? 0 : info.discount_list.size();
        for (int i = 0; i < count; i++) {
            final FinPayDiscount discount = info.discount_list.get(i);
            TextView row = new TextView(getContext());
            row.setText(discount.name + " " + discount.amount);
            row.setOnClickListener(v -> presenter.onDiscountSelected(discount));
            addView(row);
        }
        if (presenter != null) {
            presenter.trackCouponPage(count);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
