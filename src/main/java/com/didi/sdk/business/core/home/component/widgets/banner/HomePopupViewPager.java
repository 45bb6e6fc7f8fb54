/*
 * A plain ViewPager with the two constructors needed to create it in code or inflate it from an
 * XML layout.
 */
package com.didi.sdk.business.core.home.component.widgets.banner;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages the home popup banners.
 */
public class HomePopupViewPager extends ViewPager {
    public HomePopupViewPager(Context context) {
        super(context);
    }

    public HomePopupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
