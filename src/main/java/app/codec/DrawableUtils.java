/*
 * Turns color strings into color ints and builds small Android drawables from them: rounded
 * outlines, left-to-right two-color gradients, and inset filled circles and rectangles. Each
 * string-taking method goes through parseColorOrDefault, which asks extractHexColor for the first
 * hex color in the text and falls back to a given default, so bad input yields a drawable in a
 * fallback color instead of an error.
 */
package app.codec;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import common.DimenUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrawableUtils {
    public static final int DEFAULT_END_COLOR = -28349;
    public static final int DEFAULT_NEUTRAL_COLOR = -33229;
    public static final int DEFAULT_START_COLOR = -44285;

    public static Drawable createGradientFromColors(String str, String str2) {
        // The literal -44285 equals DEFAULT_START_COLOR, so each side of the gradient falls back
        // to its own default.
        return createGradientDrawable(parseColorOrDefault(str, -44285), parseColorOrDefault(str2, DEFAULT_END_COLOR));
    }

    public static Drawable createRoundedStrokeDrawable(@ColorInt int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DimenUtils.dp(7.0f));
        gradientDrawable.setStroke(DimenUtils.dp(1.0f), i);
        return gradientDrawable;
    }

    public static Drawable createCircleDrawable(@ColorInt int i) {
        OvalShape ovalShape = new OvalShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
        shapeDrawable.getPaint().setColor(i);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable});
        // The oval sits in a LayerDrawable only to inset it 5 px on every side; unlike the
        // dp-converted radii, these insets are raw pixels and do not scale with density.
        layerDrawable.setLayerInset(0, 5, 5, 5, 5);
        return layerDrawable;
    }

    public static Drawable createGradientDrawable(@ColorInt int i, @ColorInt int i2) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{i, i2});
        gradientDrawable.setCornerRadius(DimenUtils.dp(7.0f));
        // Type 0 is GradientDrawable.LINEAR_GRADIENT, so color i at the left blends into i2 at the
        // right.
        gradientDrawable.setGradientType(0);
        return gradientDrawable;
    }

    @ColorInt
    public static int parseColorOrDefault(String str, @ColorInt int i) {
        try {
            String extractHexColor = extractHexColor(str);
            // extractHexColor yields only a #RRGGBB string or null; any exception from parsing
            // also maps to the default.
            return extractHexColor != null ? Color.parseColor(extractHexColor) : i;
        } catch (Throwable unused) {
            return i;
        }
    }

    public static Drawable createRoundedStrokeDrawableFromColor(String str) {
        return createRoundedStrokeDrawable(parseColorOrDefault(str, DEFAULT_NEUTRAL_COLOR));
    }

    @ColorInt
    public static int parseColor(String str) {
        return parseColorOrDefault(str, DEFAULT_NEUTRAL_COLOR);
    }

    public static Drawable createRectDrawableFromColor(String str) {
        RectShape rectShape = new RectShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
        shapeDrawable.getPaint().setColor(parseColorOrDefault(str, DEFAULT_NEUTRAL_COLOR));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable});
        // Same layering as createCircleDrawable, but with a 2 px inset on each side.
        layerDrawable.setLayerInset(0, 2, 2, 2, 2);
        return layerDrawable;
    }

    // Accepts #RRGGBB, or an 8-digit value whose last six digits are kept.
    public static String extractHexColor(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Flag 2 is Pattern.CASE_INSENSITIVE. Spaces are stripped first, so "# ff 8800" is matched
        // as "#ff8800", and find takes the first match anywhere in the text.
        Matcher matcher = Pattern.compile("#[a-fA-F0-9]{6,8}", 2).matcher(str.replaceAll(" ", ""));
        if (!matcher.find()) {
            return null;
        }
        String group = matcher.group();
        // Length includes the '#'. A seven-digit match such as "#1234567" returns null, while
        // "#80FF8800" returns "#FF8800".
        if (group.length() == 7) {
            return group;
        }
        if (group.length() != 9) {
            return null;
        }
        return "#" + group.substring(group.length() - 6);
    }

    public static Drawable createCircleDrawableFromColor(String str) {
        return createCircleDrawable(parseColorOrDefault(str, DEFAULT_NEUTRAL_COLOR));
    }
}
