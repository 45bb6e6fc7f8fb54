/*
 * A LinearLayout with no added behaviour; its two constructors allow creation in code or from an
 * XML layout.
 */
package com.didi.sdk.business.core.home.component.widgets.jingang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of the home shortcut entries.
 */
public class HomeJinGangView extends LinearLayout {
    public HomeJinGangView(Context context) {
        super(context);
    }

    public HomeJinGangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
