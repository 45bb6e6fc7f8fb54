/*
 * A RelativeLayout for a screen's title bar, usable from code or XML; it adds no behaviour of its
 * own.
 */
package com.didi.sdk.business.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A screen's title bar.
 */
public class TitleBar extends RelativeLayout {
    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
