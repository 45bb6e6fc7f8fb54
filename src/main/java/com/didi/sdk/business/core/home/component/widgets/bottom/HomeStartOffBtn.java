/*
 * Adds nothing to FrameLayout except the two constructors used for code and for XML inflation.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home start-off (go online) button.
 */
public class HomeStartOffBtn extends FrameLayout {
    public HomeStartOffBtn(Context context) {
        super(context);
    }

    public HomeStartOffBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
