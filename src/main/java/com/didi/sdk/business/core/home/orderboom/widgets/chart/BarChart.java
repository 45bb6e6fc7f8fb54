/*
 * An empty View subclass with the two standard constructors. It overrides no drawing, so it shows
 * only its background.
 */
package com.didi.sdk.business.core.home.orderboom.widgets.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar chart of the order boom hours.
 */
public class BarChart extends View {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
