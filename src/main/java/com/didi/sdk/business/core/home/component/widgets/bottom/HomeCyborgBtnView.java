/*
 * Adds nothing to FrameLayout; the two constructors let it be created in code or inflated from an
 * XML layout.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Home bottom bar button that holds the cyborg entry.
 */
public class HomeCyborgBtnView extends FrameLayout {
    public HomeCyborgBtnView(Context context) {
        super(context);
    }

    public HomeCyborgBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
