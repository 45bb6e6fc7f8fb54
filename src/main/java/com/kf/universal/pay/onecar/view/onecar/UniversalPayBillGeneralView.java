/*
 * Shows the bill as a flat list with no expand state. showBill clears the view and adds an
 * optional total row, then one row per fee entry, top to bottom. The loading and refresh states
 * replace the whole content, and refresh taps go out as RefreshBill(true) on the subject set
 * through setPublishSubject. OrderStore decides whether the total row appears and which row type
 * each entry gets.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.didi.unifylogin.utils.DimensionUtils;
import com.kf.universal.base.omega.OrderStore;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.IPublishSubject;
import com.kf.universal.pay.onecar.manager.impl.UniversalBillIntent;
import com.kf.universal.pay.onecar.view.UniversalTotalFeeView;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.sdk.method.model.FeeDetail;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UniversalPayBillGeneralView extends LinearLayout implements IUniversalBillView, IPublishSubject<UniversalBillIntent> {

    /**
     * Stays null until setPublishSubject is called, and refresh taps before then are ignored.
     */
    public PublishSubject<UniversalBillIntent> publishSubject;

    public UniversalPayBillGeneralView(Context context) {
        this(context, null);
    }

    public UniversalPayBillGeneralView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillGeneralView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    public boolean isExpanded() {
        // This view has nothing to expand, so it always reports collapsed.
        return false;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void showRefresh() {
        // Removes any loading view or bill rows before adding the full-width refresh view.
        removeAllViews();
        UniversalPayBillRefresh refreshView = new UniversalPayBillRefresh(getContext());
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publishSubject != null) {
                    publishSubject.onNext(new UniversalBillIntent.RefreshBill(true));
                }
            }
        });
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(refreshView, layoutParams);
    }

    @Override
    public void showLoading() {
        // The animation is full-width, 50dp high and centred. The cast requires the resource to be
        // an AnimationDrawable, which is started at once.
        removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(com.kf.universal.pay.onecar.R.drawable.universal_pay_btn_loading_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        LayoutParams layoutParams = new
                LayoutParams(LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(com.kf.universal.pay.onecar.R.dimen.dp_50));
        layoutParams.gravity = Gravity.CENTER;
        addView(imageView, layoutParams);
    }

    @Override
    public void showBill(PayBillDetail billDetail) {
        // Old rows are cleared first, so a null bill leaves the view empty.
        removeAllViews();
        if (billDetail != null) {
            setFeeDetail(billDetail);
        }
    }

    /**
     * The total row appears only for a third-party order outside the single-button style. It shows
     * the pre-discount total and its description with a 15dp right margin. Every fee entry, the
     * first included, then becomes a row directly in this view.
     */
    public void setFeeDetail(PayBillDetail billDetail) {
        //总价
        OrderStore orderStore = OrderStore.INSTANCE;
        if (orderStore.getOrder() != null && orderStore.getOrder().isThird && !OrderStore.isSingleButtonStyle()) {
            UniversalTotalFeeView view = new UniversalTotalFeeView(getContext());
            view.setData(billDetail.totalFeeBeforeDiscount, billDetail.totalFeeDesc);
            LayoutParams totalParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            totalParams.rightMargin = DimensionUtils.dip2px(getContext(), 15F);
            addView(view, totalParams);
        }
        //费用明细
        List<FeeDetail> feeDetailList = billDetail.feeDetailList;
        // A null or empty fee list leaves only the total row, if one was added.
        if (feeDetailList != null && feeDetailList.size() > 0) {
            for (FeeDetail feeDetail : billDetail.feeDetailList) {
                addFeeItem(feeDetail);
            }
        }
    }

    /**
     * Reads OrderStore again for each entry. Third-party orders get UniversalPayBillItem rows, and
     * every other case, including when no order is stored, gets a UniversalNowBillItem block with
     * its sub-fees.
     */
    public final void addFeeItem(FeeDetail feeDetail) {
        OrderStore orderStore = OrderStore.INSTANCE;
        if (orderStore.getOrder() != null && orderStore.getOrder().isThird) {
            UniversalPayBillItem item = new UniversalPayBillItem(getContext());
            item.setBill(feeDetail);
            addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            UniversalNowBillItem item = new UniversalNowBillItem(getContext());
            item.setBill(feeDetail);
            addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setPublishSubject(@NotNull PublishSubject<UniversalBillIntent> publishSubject) {
        this.publishSubject = publishSubject;
    }
}
