/*
 * A plain FrameLayout with the two standard constructors, so it can be built in code or inflated
 * from XML; it adds no behaviour of its own.
 */
package com.didi.sdk.business.core.home.component.widgets.redenvelope;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the home red envelope.
 */
public class HomeRedEnvelopeView extends FrameLayout {
    public HomeRedEnvelopeView(Context context) {
        super(context);
    }

    public HomeRedEnvelopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
