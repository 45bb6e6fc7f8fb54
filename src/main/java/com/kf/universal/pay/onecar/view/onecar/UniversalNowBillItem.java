/*
 * Builds one vertical block of bill rows from a FeeDetail. setBill adds a main
 * UniversalPayBillUnit for the item itself, then one more unit for each sub-fee under it. Rows are
 * appended, so calling setBill twice on the same instance stacks both bills, and a null FeeDetail
 * adds nothing.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.FeeDetail;

import util.CollectionUtils;

public class UniversalNowBillItem extends LinearLayout {

    public UniversalNowBillItem(Context context) {
        this(context, null);
    }

    public UniversalNowBillItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalNowBillItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setBill(FeeDetail feeDetail) {
        if (feeDetail != null) {
            //主费用项
            UniversalPayBillUnit frontView = new UniversalPayBillUnit(getContext());
            frontView.setContent(feeDetail.getTitle(), feeDetail.getValue(), feeDetail.getDesc());
            frontView.setTextColor(R.color.color_2d3347);
            frontView.setTextSize(14);
            frontView.setVerticalTopPadding(R.dimen.dp_6);
            // Only the main row gets the extra top padding and the build() call. Sub-fee rows are
            // added with just their content, colour and size.
            frontView.build();
            addView(frontView);
            //子费用项
            if (!CollectionUtils.isEmpty(feeDetail.getSubFeeDetails())) {
                for (FeeDetail detail : feeDetail.getSubFeeDetails()) {
                    UniversalPayBillUnit unit = new UniversalPayBillUnit(getContext());
                    unit.setContent(detail.getTitle(), detail.getValue(), detail.getDesc());
                    unit.setTextColor(R.color.color_2d3347);
                    unit.setTextSize(14);
                    addView(unit);
                }
            }
        }
    }
}
