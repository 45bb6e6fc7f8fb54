/*
 * Fills its whole bounds with one colour, transparent until setUnderColor is called, so the view's
 * size sets the line's length and thickness.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The coloured line under a transit line's name. */
public class DiDiBusUnderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiDiBusUnderView(Context context) {
        this(context, null);
    }

    public DiDiBusUnderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.TRANSPARENT);
    }

    /** The line's colour, such as "#FF3366"; a bad colour throws. */
    public void setUnderColor(String color) {
        paint.setColor(Color.parseColor(color));
        // Asks for a redraw so the new colour shows without a layout pass.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
