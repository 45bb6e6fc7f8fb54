/*
 * Stacks three texts: the pay fee with its suffix, the highlighted promo text, and an optional
 * prepay deduction. setFeeModel fills the first two from the view model. setPrepayDeduct sets the
 * third and records its URL in a public field for callers to read.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.util.HighlightUtil;

/**
 * The fee to pay on the pay page, its discount, and the prepay's deduction (hidden without text).
 */
public class UniversalPayFeeView extends LinearLayout {
    public final TextView feeText;
    public final TextView promoText;
    public final TextView deductText;
    public String deductUrl;

    public UniversalPayFeeView(Context context) {
        this(context, null);
    }

    public UniversalPayFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        feeText = new TextView(context);
        promoText = new TextView(context);
        deductText = new TextView(context);
        addView(feeText);
        addView(promoText);
        addView(deductText);
    }

    public void setFeeModel(UniversalViewModel model) {
        // A null fee blanks the line rather than showing the suffix on its own.
        feeText.setText(model.mPayFee == null ? "" : model.mPayFee + model.getPayFeeSuffix());
        promoText.setText(HighlightUtil.highLight(model.getPromoText()));
    }

    public void setPrepayDeduct(String text, String url) {
        deductUrl = url;
        // The deduction line shows only when its text is non-empty, but the URL is stored even
        // while the line is hidden.
        deductText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        deductText.setText(text);
    }
}
