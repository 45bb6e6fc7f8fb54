package background;

import android.graphics.drawable.GradientDrawable;

/**
 * How a gradient background is drawn: its two colours (0: the drawable's own), corner radius and stroke width in dp,
 * stroke colour and direction (null: the drawable's own).
 */
public class ShootFragment {
    public int startColor;
    public int endColor;
    public float cornerRadius;
    public float strokeWidth;
    public int strokeColor;
    public GradientDrawable.Orientation orientation;

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public GradientDrawable.Orientation getOrientation() {
        return orientation;
    }
}
