/*
 * A TextView with no added code; the two constructors let it be built in code or inflated from
 * XML.
 */
package com.didi.sdk.business.core.home.component.widgets.listen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text line of the listen card that scrolls its texts upwards.
 */
public class HomeVerticalScrollingTextView extends TextView {
    public HomeVerticalScrollingTextView(Context context) {
        super(context);
    }

    public HomeVerticalScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
