/*
 * A RelativeLayout that behaves like the linear variant. It is clickable when built, and
 * setIntercept decides whether its children or the layout itself receive touch events.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class UniversalPaymentBaseRelativeLayout extends RelativeLayout {

    public boolean intercept;

    public UniversalPaymentBaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean getIntercept() {
        return intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true routes the rest of the gesture to this layout's own onTouchEvent, so no
        // child sees it.
        return intercept;
    }

    public void setIntercept(boolean isIntercept) {
        intercept = isIntercept;
    }
}
