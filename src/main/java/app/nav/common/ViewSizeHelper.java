/*
 * Sets a view's size, margins and padding from dp or pixel values, where NO_CHANGE keeps a field
 * as it is, and converts between dp and pixels using the screen density. Each setter compares the
 * new values with the current ones and pushes them to the view only when one differs.
 */
package app.nav.common;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

public class ViewSizeHelper {
    public static final int NO_CHANGE = -3; // keeps the current value

    /**
     * Negative sizes are applied as given; isPixel skips the dp conversion.
     */
    public static void setSize(View view, boolean isPixel, int width, int height) {
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        if (context == null) {
            return;
        }

        // The view must already have layout params, because fields are read from them right away.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int savedWidth = params.width;
        int savedHeight = params.height;

        if (width == NO_CHANGE) {
            params.width = savedWidth;
        } else {
            // Negative values such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through
            // unconverted, and NO_CHANGE is -3 so it never matches them. Example: 10 dp at density
            // 3.0 becomes 30 px.
            params.width = (width < 0 || isPixel) ? width : dpToPx(context, width);
        }

        if (height == NO_CHANGE) {
            params.height = savedHeight;
        } else {
            params.height = (height < 0 || isPixel) ? height : dpToPx(context, height);
        }

        // params is the view's own object and has already been changed, but setLayoutParams is
        // still needed to request a new layout.
        if (params.width != savedWidth || params.height != savedHeight) {
            view.setLayoutParams(params);
        }
    }

    public static void setMargins(View view, boolean isPixel, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        if (context == null) {
            return;
        }

        // The view's params must support margins, or this cast throws.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        int savedLeft = layoutParams.leftMargin;
        int savedTop = layoutParams.topMargin;
        int savedRight = layoutParams.rightMargin;
        int savedBottom = layoutParams.bottomMargin;

        // Unlike setSize, every negative value other than NO_CHANGE is still converted from dp.
        if (left == NO_CHANGE) {
            left = savedLeft;
        } else if (!isPixel) {
            left = dpToPx(context, left);
        }
        if (top == NO_CHANGE) {
            top = savedTop;
        } else if (!isPixel) {
            top = dpToPx(context, top);
        }
        if (right == NO_CHANGE) {
            right = savedRight;
        } else if (!isPixel) {
            right = dpToPx(context, right);
        }
        if (bottom == NO_CHANGE) {
            bottom = savedBottom;
        } else if (!isPixel) {
            bottom = dpToPx(context, bottom);
        }

        if (savedLeft == left && savedTop == top && savedRight == right && savedBottom == bottom) {
            return;
        }

        layoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(layoutParams);
    }


    public static void setPadding(View view, boolean isPixel, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        if (context == null) {
            return;
        }

        // Padding is read from the view itself, not from its layout params.
        int savedLeft = view.getPaddingLeft();
        int savedTop = view.getPaddingTop();
        int savedRight = view.getPaddingRight();
        int savedBottom = view.getPaddingBottom();

        if (left == NO_CHANGE) {
            left = savedLeft;
        } else if (!isPixel) {
            left = dpToPx(context, left);
        }
        if (top == NO_CHANGE) {
            top = savedTop;
        } else if (!isPixel) {
            top = dpToPx(context, top);
        }
        if (right == NO_CHANGE) {
            right = savedRight;
        } else if (!isPixel) {
            right = dpToPx(context, right);
        }
        if (bottom == NO_CHANGE) {
            bottom = savedBottom;
        } else if (!isPixel) {
            bottom = dpToPx(context, bottom);
        }

        if (savedLeft == left && savedTop == top && savedRight == right && savedBottom == bottom) {
            return;
        }

        view.setPadding(left, top, right, bottom);
    }

    /**
     * Returns three widths in pixels: [0] is a space at the default paint size, measured before
     * setTextSize, [1] is "分" at textSize dp, and [2] is a bold "5" at that same size. Moving the
     * setters would change these values.
     */
    public static int[] measureTextSizes(Context context, float textSize){
        int[] result = new int[3];
        Paint paint = new Paint();
        result[0] = (int) paint.measureText(" ");
        paint.setTextSize(dpToPx(context, textSize));
        result[1] = (int) paint.measureText("分");
        paint.setFakeBoldText(true);
        result[2] = (int) paint.measureText("5");
        return result;
    }


    /**
     * Rounds to the nearest pixel. Example: 10 dp at density 2.75 gives 27.5 + 0.5, which becomes
     * 28 px.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Truncates, so 28 px at density 2.75 gives 10 dp, and a round trip can lose a fraction.
        return (int) (px / density);
    }
}
