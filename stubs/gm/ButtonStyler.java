// Stand-in for the theme SDK's background styler: sets button and card backgrounds, greyed in grey mode.
package gm;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Sets backgrounds of buttons and cards. With grey set (the app's grey mode) the background is
 * drawn without colour. Shapes built by the callers are used when they are drawables; otherwise
 * the given drawable resource is.
 */
public class ButtonStyler {

    /** The drawable resource as background, with rounded corners in dp kept by the resource. */
    public static void style(View view, int drawableRes, boolean grey, int cornerDp) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(drawableRes);
        greyOut(view.getBackground(), grey);
    }

    /** A left-to-right gradient from startColor to endColor with the given corner radius. */
    public static void applyButtonBackground(View view, int drawableRes, boolean grey, int cornerDp,
                                             int startColor, int endColor) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        drawable.setCornerRadius(cornerDp * view.getResources().getDisplayMetrics().density);
        view.setBackground(drawable);
        greyOut(drawable, grey);
    }

    /** A left-to-right gradient between two colours given as "#RRGGBB"; the resource when they don't parse. */
    public static void applyGradientBackground(View view, int drawableRes, boolean grey, int cornerDp,
                                               String startColor, String endColor) {
        try {
            applyButtonBackground(view, drawableRes, grey, cornerDp,
                    android.graphics.Color.parseColor(startColor), android.graphics.Color.parseColor(endColor));
        } catch (IllegalArgumentException | NullPointerException e) {
            style(view, drawableRes, grey, cornerDp);
        }
    }

    public static void applyCardBackground(View view, int drawableRes, boolean grey, Object shape) {
        applyBackground(view, drawableRes, grey, shape);
    }

    public static void applyBackground(View view, int drawableRes, boolean grey, Object shape) {
        if (view == null) {
            return;
        }
        if (shape instanceof Drawable) {
            view.setBackground((Drawable) shape);
        } else {
            view.setBackgroundResource(drawableRes);
        }
        greyOut(view.getBackground(), grey);
    }

    private static void greyOut(Drawable drawable, boolean grey) {
        if (drawable == null) {
            return;
        }
        if (grey) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            drawable.mutate().setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            drawable.clearColorFilter();
        }
    }
}
