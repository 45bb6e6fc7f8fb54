/*
 * Caps a nested scroll view's height by replacing the height constraint while it is measured.
 */
package com.didi.sdk.business.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view that grows with its content up to {@link #maxHeight} pixels (0: no limit), then scrolls.
 */
public class MaxHeightNestedScrollView extends NestedScrollView {
    /**
     * Read on each measure pass, so a change takes effect after the next layout request.
     */
    public int maxHeight;

    public MaxHeightNestedScrollView(Context context) {
        super(context);
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: maxHeight 600 gives AT_MOST 600. Content of 400 px makes the view 400 tall, and
        // content of 900 px makes it 600 tall and scrollable. The parent's own height spec is
        // dropped.
        if (maxHeight > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
