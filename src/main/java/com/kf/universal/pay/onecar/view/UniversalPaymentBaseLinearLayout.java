/*
 * A LinearLayout that is clickable from construction and can take over touch handling from its
 * children. While the public intercept flag is true, touches go to the layout itself instead of
 * its children.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class UniversalPaymentBaseLinearLayout extends LinearLayout {

    public boolean intercept;

    public int mode;

    public UniversalPaymentBaseLinearLayout(Context context) {
        this(context, null);
    }

    public boolean getIntercept() {
        return intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return intercept;
    }

    public void setIntercept(boolean b) {
        intercept = b;
    }

    public UniversalPaymentBaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A clickable view consumes the touches that reach it, so taps on this layout do not fall
        // through to views behind it.
        setClickable(true);
    }
}
