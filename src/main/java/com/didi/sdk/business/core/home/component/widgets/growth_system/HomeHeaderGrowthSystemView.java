/*
 * Adds no drawing or logic of its own; the three constructors cover creation in code and from XML,
 * with or without a default style attribute. RefreshEvent carries no data and only signals, so any
 * number of posts mean the same thing.
 */
package com.didi.sdk.business.core.home.component.widgets.growth_system;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home header's growth-system (driver level) area. Pages post a RefreshEvent on the EventBus
 * when the level may have changed.
 */
public class HomeHeaderGrowthSystemView extends FrameLayout {

    /** Asks the growth-system area to reload. */
    public static class RefreshEvent {
    }

    public HomeHeaderGrowthSystemView(Context context) {
        super(context);
    }

    public HomeHeaderGrowthSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHeaderGrowthSystemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
