/*
 * All measuring and row wrapping come from TagFlowLayout unchanged. Only the one- and two-argument
 * constructors are forwarded, so no default style attribute is accepted.
 */
package com.didi.sdk.tools.widgets.tag.broadorder;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.sdk.tools.widgets.tag.TagFlowLayout;

/**
 * The row of tags on an order card.
 */
public class BroadOrderTagFlowLayout extends TagFlowLayout {
    public BroadOrderTagFlowLayout(Context context) {
        super(context);
    }

    public BroadOrderTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
