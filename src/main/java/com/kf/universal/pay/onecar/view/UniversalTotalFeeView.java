/*
 * Shows a description followed by a fee in one row, and setData replaces both texts.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A third party's bill total before discounts, with its description.
 */
public class UniversalTotalFeeView extends LinearLayout {
    public final TextView feeView;
    public final TextView descView;

    public UniversalTotalFeeView(Context context) {
        this(context, null);
    }

    public UniversalTotalFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        feeView = new TextView(context);
        descView = new TextView(context);
        // The description is added first, so in the default horizontal orientation it sits before
        // the fee.
        addView(descView);
        addView(feeView);
    }

    public void setData(String totalFee, String desc) {
        feeView.setText(totalFee);
        descView.setText(desc);
    }
}
