/*
 * Adds no behaviour to LinearLayout beyond its two constructors.
 */
package com.didi.sdk.foundation.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Bottom row of the share panel's channels.
 */
public class ShareBottomLinearLayout extends LinearLayout {
    public ShareBottomLinearLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation from XML calls this constructor.
     */
    public ShareBottomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
