/*
 * Adds no behaviour to FrameLayout; its two constructors let it be built in code or inflated from
 * an XML layout.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Home bottom bar button that holds the order-mode settings entry.
 */
public class HomeModelSettingsBtnView extends FrameLayout {
    public HomeModelSettingsBtnView(Context context) {
        super(context);
    }

    public HomeModelSettingsBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
