/*
 * Reads android:maxHeight once in the constructor. In onMeasure, any height spec that is not exact
 * is rewritten to AT_MOST that height before RecyclerView measures.
 */
package com.didi.sdk.tools.widgets.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that grows with its items up to the layout's android:maxHeight, then scrolls.
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        // The value is in pixels and is 0 when the attribute is absent; 0 turns the cap off.
        maxHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightMode = MeasureSpec.getMode(heightSpec);
        // An EXACTLY height from the parent, such as a fixed size or match_parent, is passed
        // through and never capped.
        if (maxHeight > 0 && heightMode != MeasureSpec.EXACTLY) {
            // AT_MOST takes the smaller of the parent's limit and the cap, while UNSPECIFIED uses
            // the cap alone. For example, with a cap of 500, a parent allowing 800 gives 500, and
            // a parent allowing 300 gives 300.
            int size = heightMode == MeasureSpec.AT_MOST
                    ? Math.min(MeasureSpec.getSize(heightSpec), maxHeight) : maxHeight;
            heightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
