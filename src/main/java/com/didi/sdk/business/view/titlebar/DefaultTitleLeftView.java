/*
 * A plain LinearLayout, horizontal by default, used as the title bar's left area; it adds no
 * behaviour to its parent class.
 */
package com.didi.sdk.business.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Left part of a title bar (back and close).
 */
public class DefaultTitleLeftView extends LinearLayout {
    public DefaultTitleLeftView(Context context) {
        super(context);
    }

    public DefaultTitleLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
