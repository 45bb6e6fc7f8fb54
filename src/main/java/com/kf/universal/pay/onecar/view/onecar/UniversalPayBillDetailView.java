/*
 * Shows the pay page's bill card in one of three states: a loading animation, a tap-to-refresh
 * view or the bill itself. showBill clears old rows, re-attaches the inflated rootLayout and fills
 * the total, fee, deduction, prepay and explain sections. It then calls resetSections, so the user
 * must tap the expand view to reveal the sections. The expand listener flips the shared expanded
 * flag, shows the sections that have data and reports the tap to tracking. User actions leave as
 * UniversalBillIntent events on the subject set through setPublishSubject.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.unifylogin.utils.DimensionUtils;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.base.omega.OrderStore;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.bean.FeeExplainModel;
import com.kf.universal.pay.onecar.manager.IPublishSubject;
import com.kf.universal.pay.onecar.manager.impl.UniversalBillIntent;
import com.kf.universal.pay.onecar.view.FeeExplainView;
import com.kf.universal.pay.onecar.view.UniversalTopAreaView;
import com.kf.universal.pay.onecar.view.UniversalTotalFeeView;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.sdk.method.model.DeductionDetail;
import com.kf.universal.pay.sdk.method.model.FeeDetail;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;

import app.deviceinfo.DeviceInfo;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import functions.Function1;

import org.jetbrains.annotations.NotNull;

public class UniversalPayBillDetailView extends LinearLayout implements IUniversalBillView, IPublishSubject<UniversalBillIntent> {

    /**
     * Set by the expand listener and cleared by each showBill. isExpanded reports it.
     */
    public boolean expanded;
    public LinearLayout totalLayout;
    public LinearLayout feeListLayout;
    public LinearLayout prepayLayout;
    public LinearLayout deductionLayout;
    public LinearLayout rootLayout;
    public View expandView;
    public View expandIcon;
    public FeeExplainView explainView;
    /**
     * Holds the bill last passed to showBill, which the visibility methods read to decide which
     * sections have content. It is null until the first bill arrives.
     */
    public PayBillDetail billDetail;

    /**
     * Receives refresh and explain-click intents. It stays null until setPublishSubject is called,
     * and refresh taps before then are dropped.
     */
    public PublishSubject<UniversalBillIntent> publishSubject;

    @Override
    public View getView() {
        return this;
    }

    public UniversalPayBillDetailView(Context context) {
        this(context, null);
    }

    public UniversalPayBillDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout to it. rootLayout is kept in a
        // field so that showBill can add it back after removeAllViews detaches it.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_bill_detail_view, this);
        feeListLayout = findViewById(R.id.universal_fee_list);
        totalLayout = findViewById(R.id.universal_total_layout);
        deductionLayout = findViewById(R.id.universal_pay_bill_deducation_list);
        rootLayout = findViewById(R.id.universal_pay_bill_root);
        expandView = findViewById(R.id.universal_pay_bill_expand_view);
        expandIcon = findViewById(R.id.universal_pay_bill_expand_icon);
        prepayLayout = findViewById(R.id.universal_prepay_layout);
        explainView = findViewById(R.id.fee_explain_view);
        expandView.setOnClickListener(expandClickListener);
    }

    /**
     * Collapses the card to its first state. The arrow icon returns to 0 degrees, and the
     * deduction, prepay and explain sections are hidden, including any that setDeduction,
     * setPrePayExplain or setFeeExplain just showed. updateExpandView then decides whether the
     * user can reveal them again.
     */
    public final void resetSections() {
        expandIcon.setRotation(0f);
        // 费用明细仅在单扭样式下保持显示，其余部分展开时才显示
        if (!OrderStore.isSingleButtonStyle()) {
            feeListLayout.setVisibility(GONE);
        }
        deductionLayout.setVisibility(GONE);
        prepayLayout.setVisibility(GONE);
        explainView.setVisibility(GONE);
        updateExpandView();
    }

    /**
     * Shows each section for which the current bill has data: a non-empty fee list, a non-empty
     * deduction list, a prepay explain object or a non-empty question url. It only turns sections
     * on. Sections without data keep their current visibility, and a null billDetail changes
     * nothing.
     */
    public final void updateSectionVisibility() {
        if (billDetail != null && billDetail.feeDetailList != null && billDetail.feeDetailList.size() > 0) {
            feeListLayout.setVisibility(VISIBLE);
        }
        if (billDetail != null && billDetail.deductionList != null && billDetail.deductionList.size() > 0) {
            deductionLayout.setVisibility(VISIBLE);
        }
        if (billDetail != null && billDetail.prepareExplain != null) {
            prepayLayout.setVisibility(VISIBLE);
        }
        if (billDetail != null && !TextUtils.isEmpty(billDetail.questionUrl)) {
            explainView.setVisibility(VISIBLE);
        }
    }

    /**
     * The expand view starts hidden and is shown when at least one section has something to
     * reveal. The fee list counts by its child rows, not by the bill. In the normal layout, a bill
     * whose single fee entry goes to totalLayout has an empty fee list, so without deductions,
     * prepay or a question url no expand view appears.
     */
    public final void updateExpandView() {
        expandView.setVisibility(GONE);
        // 单扭样式下不显示展开view
        if (OrderStore.isSingleButtonStyle()) {
            return;
        }
        if (feeListLayout.getChildCount() > 0) {
            expandView.setVisibility(VISIBLE);
        }
        if (billDetail != null && billDetail.deductionList != null && billDetail.deductionList.size() > 0) {
            expandView.setVisibility(VISIBLE);
        }
        if (billDetail != null && billDetail.prepareExplain != null) {
            expandView.setVisibility(VISIBLE);
        }
        if (billDetail != null && !TextUtils.isEmpty(billDetail.questionUrl)) {
            expandView.setVisibility(VISIBLE);
        }
    }

    /**
     * In the third-party layout every fee entry, the first included, becomes a
     * UniversalPayBillItem row in the fee list. A null or empty list hides the section.
     */
    public void setFeeDetailThird(List<FeeDetail> list) {
        if (list != null && list.size() > 0) {
            feeListLayout.setVisibility(VISIBLE);
            for (FeeDetail detail : list) {
                addThirdFeeItem(detail);
            }
        } else {
            feeListLayout.setVisibility(GONE);
        }
    }

    /**
     * In the normal layout the first entry becomes the headline block in totalLayout and the rest
     * go to the fee list. For example, with three entries, entry 0 goes to totalLayout and entries
     * 1 and 2 go to feeListLayout. With one entry the fee list is hidden.
     */
    public final void setFeeDetailNormal(List<FeeDetail> list) {
        if (list != null && list.size() > 0) {
            UniversalNowBillItem frontView = new UniversalNowBillItem(getContext());
            frontView.setBill(list.get(0));
            totalLayout.addView(frontView);
        }
        if (list != null && list.size() > 1) {
            feeListLayout.setVisibility(VISIBLE);
            for (int i = 1; i < list.size(); i++) {
                addNormalFeeItem(list.get(i));
            }
        } else {
            feeListLayout.setVisibility(GONE);
        }
    }

    public void setDeduction(List<DeductionDetail> list) {
        if (list != null && list.size() > 0) {
            deductionLayout.setVisibility(VISIBLE);
            for (DeductionDetail deductionDetail : list) {
                addDeductionItem(deductionDetail);
            }
        } else {
            deductionLayout.setVisibility(GONE);
        }
    }

    /**
     * Binds the model and forwards any string the explain view reports as an OnExplainViewClick
     * intent. An empty model hides the explain view.
     */
    public void setFeeExplain(FeeExplainModel model) {
        if (!model.isEmpty()) {
            explainView.bindModel(model, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    publishSubject.onNext(new UniversalBillIntent.OnExplainViewClick(s));
                    return null;
                }
            });
            explainView.setVisibility(View.VISIBLE);
        } else {
            explainView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the prepay note when it has text. If it also has a url, tapping the text opens that
     * url in the web activity, launched single-top and limited to this app's package. Without a
     * url, the text's compound drawables are cleared. Null or empty text hides the section.
     */
    private void setPrePayExplain(final PayBillDetail.ExplainInfo explain) {
        TextView prepayBillExplain = prepayLayout.findViewById(R.id.universal_prepay_bill_explain);
        if (explain != null && !TextUtils.isEmpty(explain.text)) {
            prepayLayout.setVisibility(VISIBLE);
            prepayBillExplain.setText(explain.text);
            if (!TextUtils.isEmpty(explain.url)) {
                prepayBillExplain.setVisibility(VISIBLE);
                prepayBillExplain.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivityIntent intent = new WebActivityIntent();
                        intent.setWebUrl(explain.url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setPackage(DeviceInfo.getAppNameFor(getContext()));
                        getContext().startActivity(intent);
                    }
                });
            } else {
                prepayBillExplain.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            prepayLayout.setVisibility(GONE);
        }
    }

    public final void addNormalFeeItem(FeeDetail detail) {
        UniversalNowBillItem item = new UniversalNowBillItem(getContext());
        item.setBill(detail);
        // Each fee row spans the full width and wraps its height.
        feeListLayout.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void addThirdFeeItem(FeeDetail detail) {
        UniversalPayBillItem item = new UniversalPayBillItem(getContext());
        item.setBill(detail);
        feeListLayout.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Deductions that have a url are bound with the second flag true and given a click listener.
     * Others are bound with false.
     */
    public final void addDeductionItem(DeductionDetail detail) {
        UniversalTopAreaView item = new UniversalTopAreaView(getContext());
        if (!TextUtils.isEmpty(detail.deductionUrl)) {
            item.bindDeduction(detail, true);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            item.bindDeduction(detail, false);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        deductionLayout.addView(item, params);
    }

    /**
     * Chooses the layout from the order in OrderStore. A third-party order gets a
     * UniversalTotalFeeView, built from the pre-discount total and its description with a 15dp
     * right margin, unless the single-button style is on. All of its fee entries then become
     * third-party rows. Any other order, including when no order is stored, goes through
     * setFeeDetailNormal.
     */
    public final void setFeeDetail(PayBillDetail billDetail) {
        OrderStore orderStore = OrderStore.INSTANCE;
        if (orderStore.getOrder() != null && orderStore.getOrder().isThird) {
            if (!OrderStore.isSingleButtonStyle()) {
                //总价
                UniversalTotalFeeView totalView = new UniversalTotalFeeView(getContext());
                totalView.setData(billDetail.totalFeeBeforeDiscount, billDetail.totalFeeDesc);
                LayoutParams totalParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                totalParams.rightMargin = DimensionUtils.dip2px(getContext(), 15F);
                totalLayout.addView(totalView, totalParams);
            }
            setFeeDetailThird(billDetail.feeDetailList);
        } else {
            setFeeDetailNormal(billDetail.feeDetailList);
        }
    }

    @Override
    public void showBill(PayBillDetail billDetail) {
        // Clears loading or refresh content; rows from an earlier bill are removed from the
        // total, fee and deduction lists before rootLayout is re-added.
        removeAllViews();
        totalLayout.removeAllViews();
        feeListLayout.removeAllViews();
        deductionLayout.removeAllViews();
        // A new bill always starts collapsed.
        expanded = false;
        addView(rootLayout);
        // The single-button style puts the card on a shadow background with 22dp left padding and
        // 10dp padding on the other sides.
        if (OrderStore.isSingleButtonStyle()) {
            rootLayout.setBackgroundResource(R.drawable.bg_card_shadow_kflower);
            int padding = DimensionUtils.dip2px(getContext(), 10f);
            rootLayout.setPadding(DimensionUtils.dip2px(getContext(), 22f), padding, padding, padding);
        }
        // Stored before the section setters and resetSections run, because updateExpandView and
        // updateSectionVisibility read it.
        this.billDetail = billDetail;
        // A null bill leaves only the emptied rootLayout, since the old rows were cleared above.
        if (billDetail != null) {

            setFeeDetail(billDetail);

            setDeduction(billDetail.deductionList);
            setPrePayExplain(billDetail.prepareExplain);
            setFeeExplain(new FeeExplainModel(billDetail.questionUrl, billDetail.priceExplainQuestion,
                    billDetail.priceExplainAnswer, billDetail.scene));
        }
        // Runs last so that whatever the setters showed collapses. For a null bill it only resets
        // the icon and leaves the expand view hidden.
        resetSections();
    }

    @Override
    public void showRefresh() {
        // Replaces everything the card shows, rootLayout included, with a full-width refresh view.
        // Tapping it asks for the bill again through RefreshBill(true).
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
        refreshView.setBackgroundResource(R.drawable
                .bg_card_shadow_kflower_bottom);
        addView(refreshView, layoutParams);
    }

    @Override
    public void showLoading() {
        // Replaces the card with a centred, full-width loading animation 50dp high. The drawable
        // is cast to AnimationDrawable and started at once, so the resource has to be an animation
        // drawable.
        removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(com.kf.universal.pay.onecar.R.drawable.universal_pay_btn_loading_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        LayoutParams layoutParams = new
                LayoutParams(LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(com.kf.universal.pay.onecar.R.dimen.dp_50));
        layoutParams.gravity = Gravity.CENTER;
        imageView.setBackgroundResource(R.drawable
                .bg_card_shadow_kflower_bottom);
        addView(imageView, layoutParams);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Each tap flips expanded. Expanding shows the sections with data and hides the expand view
     * itself, while a collapsing tap changes no visibility. Either way the tap is tracked, with
     * bill_status 2 when the card is now expanded and 1 when it is not.
     */
    public OnClickListener expandClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            expanded = !expanded;
            if (expanded) {
                updateSectionVisibility();
                expandView.setVisibility(GONE);
            }
            Map<String, Object> params = new HashMap<>();
            params.put("bill_status", expanded ? 2 : 1);
            OmegaUtils.trackEventWithParams("kf_pay_page_bill_ck", params);
        }
    };

    @Override
    public void setPublishSubject(@NotNull PublishSubject<UniversalBillIntent> publishSubject) {
        // The explain callback in setFeeExplain calls onNext on this subject directly, so the
        // subject should be set before the user can tap the explain view.
        this.publishSubject = publishSubject;
    }
}
