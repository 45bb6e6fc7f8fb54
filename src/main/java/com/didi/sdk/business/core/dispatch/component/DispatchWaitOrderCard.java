/*
 * A FrameLayout with no behaviour of its own; the two constructors let it be created in code or
 * inflated from layout XML.
 */
package com.didi.sdk.business.core.dispatch.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Card that holds the dispatch wait-order content.
 */
public class DispatchWaitOrderCard extends FrameLayout {
    public DispatchWaitOrderCard(Context context) {
        super(context);
    }

    public DispatchWaitOrderCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
