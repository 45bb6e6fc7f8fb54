/*
 * Adds nothing to TagFlowLayout's row-wrapping measure and layout. Only the one- and two-argument
 * constructors are forwarded, so no default style attribute can be passed.
 */
package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;

/**
 * Lays its children out in rows, starting a new row when the next one does not fit.
 */
public class FlowLayout extends TagFlowLayout {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
