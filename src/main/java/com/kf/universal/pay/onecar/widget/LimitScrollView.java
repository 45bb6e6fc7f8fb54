/*
 * A ScrollView whose height is capped: each constructor computes maxHeight once from the screen
 * height, and onMeasure then measures against that cap.
 */
package com.kf.universal.pay.onecar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.kf.universal.pay.sdk.util.UIUtils;

/**
 * <h3>Description</h3>
 * 最大高度限制的ScrollView
 */
public class LimitScrollView extends ScrollView {

    public int maxHeight;

    public LimitScrollView(Context context) {
        super(context);
        computeMaxHeight();
    }

    public LimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        computeMaxHeight();
    }

    public LimitScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        computeMaxHeight();
    }

    public final void computeMaxHeight() {
        int screenHeight = UIUtils.getScreenHeight(getContext());
        // Three quarters of the screen minus 120dp; for example, a 2000px screen where 120dp
        // converts to 360px gives 1500 - 360 = 1140.
        maxHeight = screenHeight * 3 / 4 - UIUtils.dip2pxInt(getContext(), 120f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, and AT_MOST lets shorter content keep its own
        // size.
        int customHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, customHeightSpec);
    }
}
