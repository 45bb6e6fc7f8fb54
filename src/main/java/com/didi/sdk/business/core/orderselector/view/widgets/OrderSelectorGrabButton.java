/*
 * Subclasses KfButton without adding any behaviour of its own; it only forwards the two standard
 * view constructors.
 */
package com.didi.sdk.business.core.orderselector.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.sdk.tools.widgets.KfButton;

/**
 * The grab button of an order card in the order selector.
 */
public class OrderSelectorGrabButton extends KfButton {
    public OrderSelectorGrabButton(Context context) {
        super(context);
    }

    /**
     * Used when the button is inflated from a layout, which passes the XML attributes.
     */
    public OrderSelectorGrabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
