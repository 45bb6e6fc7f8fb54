/*
 * Adds nothing to FrameLayout beyond the two constructors that let it be made in code or from XML.
 */
package com.didi.sdk.business.core.home.component.widgets.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the home header's cards.
 */
public class HomeHeaderContainerView extends FrameLayout {
    public HomeHeaderContainerView(Context context) {
        super(context);
    }

    public HomeHeaderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
