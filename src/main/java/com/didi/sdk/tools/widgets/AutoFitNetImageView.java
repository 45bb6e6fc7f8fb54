/*
 * Changes measuring only: when the height is fixed and the drawable reports a real size, the width
 * follows the image's ratio; otherwise NetImageView measures as usual.
 */
package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A network image view that keeps its height and sizes its width to the image's aspect ratio.
 */
public class AutoFitNetImageView extends NetImageView {
    public AutoFitNetImageView(Context context) {
        super(context);
    }

    public AutoFitNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitNetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Only an exact height counts; wrap_content heights and missing drawables fall back to the
        // parent's measuring.
        if (d != null && d.getIntrinsicHeight() > 0 && d.getIntrinsicWidth() > 0 && height > 0
                && View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            // Integer division truncates: a height of 300 and a 400×200 image give a width of 600;
            // the width spec is ignored, so the result can exceed it.
            int width = height * d.getIntrinsicWidth() / d.getIntrinsicHeight();
            setMeasuredDimension(width, height);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
