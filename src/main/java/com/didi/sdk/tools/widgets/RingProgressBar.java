/*
 * Draws a full circle as the track and, on top of it, an arc whose sweep is the progress's share
 * of 360 degrees. Both setters store their value and call invalidate so that onDraw runs again.
 * One RectF is reused on every draw, so drawing allocates nothing.
 */
package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress grows from 0 to the maximum.
 */
public class RingProgressBar extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 4 dp in pixels, shared by both paints so that the arc covers the track exactly.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.parseColor("#FFE3E7ED"));
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(stroke);
        ring.setColor(Color.parseColor("#FFFF7A45"));
    }

    /**
     * Only the maximum is stored here; a progress value set earlier is not clamped again until the
     * next call to setProgress.
     */
    public void setmMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Kept between 0 and the maximum. */
    public void setProgress(int progress) {
        // With a maximum of 100, 150 becomes 100 and -5 becomes 0. If the maximum is negative, the
        // result is 0, because the outer max takes it.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // view. For example, 4 dp at density 2 is 8 px, so the oval runs from 4 px to width minus
        // 4 px.
        float inset = ring.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, track);
        // A maximum of 0 or less skips the arc, which would otherwise divide by zero; only the
        // track is drawn then.
        if (max > 0) {
            // -90 degrees starts the arc at the top, and a positive sweep runs clockwise. Float
            // arithmetic avoids integer truncation; for example, progress 25 of 100 gives 90
            // degrees, a quarter of the ring.
            canvas.drawArc(bounds, -90, 360f * progress / max, false, ring);
        }
    }
}
