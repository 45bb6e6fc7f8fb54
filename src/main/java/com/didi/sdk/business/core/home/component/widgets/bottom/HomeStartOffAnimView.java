/*
 * A FrameLayout with no code of its own beyond the two constructors for creation in code or from
 * XML.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the start-off button's animation.
 */
public class HomeStartOffAnimView extends FrameLayout {
    public HomeStartOffAnimView(Context context) {
        super(context);
    }

    public HomeStartOffAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
