/*
 * Supplies the concrete look and timing for SmoothProgressDrawable: a fill color, a background
 * color, an 800 ms decelerating animation and one radius used for every corner. The color setters
 * invalidate so the next draw uses the new value. The public radius field is read again on each
 * draw through getCornerRadii.
 */
package ui.progress;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;

public class RoundedProgressDrawable extends SmoothProgressDrawable {

    public float radius;
    public int backgroundColor;
    public int color;
    public static final long DURATION_MS = 800;

    /**
     * Constructs a RoundedProgressDrawable.
     *
     * @param radius the radius of the round rect
     */
    public RoundedProgressDrawable(float radius, @ColorInt int backgroundColor, @ColorInt int color) {
        this.radius = radius;
        this.backgroundColor = backgroundColor;
        this.color = color;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        // A new interpolator is built on every call, once per progress animation.
        return new DecelerateInterpolator();
    }

    @Override
    public int getColor() {
        return this.color;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        // Redraws at once so a color change shows without waiting for new progress.
        invalidateSelf();
    }

    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidateSelf();
    }

    @Override
    public long getDuration() {
        return DURATION_MS;
    }

    @Override
    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    @Override
    public float[] getCornerRadii() {
        // Eight values give an x and y radius for each of the four corners; for example, radius 6
        // rounds every corner by 6 in both directions.
        return new float[] {radius, radius, radius, radius,
                radius, radius, radius, radius};
    }
}
