/*
 * A FrameLayout with no added behaviour; its two constructors let it be made in code or inflated
 * from an XML layout.
 */
package com.didi.sdk.business.core.home.component.widgets.growth_system;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Home header area that holds the growth-system level.
 */
public class NewHomeHeaderGrowthSystemView extends FrameLayout {
    public NewHomeHeaderGrowthSystemView(Context context) {
        super(context);
    }

    public NewHomeHeaderGrowthSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
