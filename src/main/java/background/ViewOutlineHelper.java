/*
 * Builds background drawables for views from a drawable resource, and clips views to rounded
 * outlines. The three create methods follow one path: load the resource id, and if it is a
 * GradientDrawable, make a private mutable copy and override its colors and corner radius; the
 * config variant also overrides stroke and orientation. Any other drawable comes back unchanged,
 * and a null context, a zero id or a load failure returns null. The outline path wraps the view in
 * a helper whose setRoundOutline installs a RoundOutlineProvider with clipping on. parseColor maps
 * a color string to an int, with 0 meaning "no color", and the string variant treats 0 as "keep
 * the resource colors".
 */
package background;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.ViewScaleUtils;

/**
 * Description: 背景色显示
 */
public class ViewOutlineHelper {
    /**
     * The view that setRoundOutline changes; it is fixed at construction.
     */
    public final View view;

    public ViewOutlineHelper(View view) {
        this.view = view;
    }

    public static Drawable createGradientDrawable(Context context, int id, int roundDp, int startColor, int endColor) {
        if (context == null) {
            return null;
        }
        Drawable drawable = null;
        Resources resources = context.getResources();
        if (id != 0) {
            try {
                Drawable loaded = resources.getDrawable(id);
                if (loaded instanceof GradientDrawable) {
                    // Copying through the constant state and calling mutate gives this result its
                    // own state, so setting colors or radius here does not alter other drawables
                    // loaded from the same resource id.
                    GradientDrawable gradientDrawable = (GradientDrawable) loaded.getConstantState().newDrawable().mutate();
                    // Both colors must be nonzero to replace the gradient; for example, start
                    // 0xFFFF0000 with end 0 leaves the resource colors in place.
                    if (startColor != 0 && endColor != 0) {
                        int startColors[] = {startColor, endColor};
                        gradientDrawable.setColors(startColors);
                    }
                    if (roundDp > 0) {
                        // roundDp is in dp and is converted to pixels; zero or a negative value
                        // keeps the resource's radius.
                        gradientDrawable.setCornerRadius(ViewScaleUtils.dpToPx(roundDp));
                    }
                    return gradientDrawable;
                }
                // A drawable that is not a GradientDrawable is returned exactly as loaded, with no
                // colors or radius applied.
                drawable = loaded;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * Convenience for one-off use; it builds a throwaway helper around the view.
     */
    public static void applyRoundOutline(View view, float roundDp) {
        ViewOutlineHelper helper = new ViewOutlineHelper(view);
        helper.setRoundOutline(roundDp);
    }

    /**
     * Returns 0 for a null or empty string and for any string Color.parseColor rejects; for
     * example, "#FF0000" gives 0xFFFF0000, while "red-ish" prints the exception and gives 0.
     */
    public static int parseColor(String colorString) {
        int color = 0;
        if (!TextUtil.isEmpty(colorString)) {
            try {
                color = Color.parseColor(colorString);
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        }
        return color;
    }

    public static Drawable createDrawableFromColorStrings(Context context, int id, int roundDp, String startColorStr, String endColorStr) {
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        Drawable drawable = null;
        if (id != 0) {
            try {
                Drawable loaded = resources.getDrawable(id);
                if (loaded instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) loaded.getConstantState().newDrawable().mutate();
                    // Each string is parsed again when the array is built; if either string is
                    // empty or invalid, it yields 0 and the resource gradient stays unchanged.
                    if (parseColor(startColorStr) != 0 && parseColor(endColorStr) != 0) {
                        int startColors[] = {parseColor(startColorStr), parseColor(endColorStr)};
                        gradientDrawable.setColors(startColors);
                    }
                    if (roundDp > 0) {
                        gradientDrawable.setCornerRadius(ViewScaleUtils.dpToPx(roundDp));
                    }
                    return gradientDrawable;
                }
                drawable = loaded;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * Takes colors, radius in dp, stroke width in dp, stroke color and orientation from config's
     * getters, each applied only when set.
     */
    public static Drawable createDrawableFromConfig(Context context, int id, ShootFragment config) {
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        Drawable drawable = null;
        if (id != 0) {
            try {
                Drawable loaded = resources.getDrawable(id);
                if (loaded instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) loaded.getConstantState().newDrawable().mutate();
                    if (config.getStartColor() != 0 && config.getEndColor() != 0) {
                        int startColors[] = {config.getStartColor(), config.getEndColor()};
                        gradientDrawable.setColors(startColors);
                    }
                    if (config.getCornerRadius() > 0) {
                        gradientDrawable.setCornerRadius(ViewScaleUtils.dpToPx(config.getCornerRadius()));
                    }
                    // A stroke is added only when both width and color are nonzero, and the width
                    // is converted from dp to pixels.
                    if (config.getStrokeWidth() != 0 && config.getStrokeColor() != 0) {
                        gradientDrawable.setStroke(ViewScaleUtils.dpToPx(config.getStrokeWidth()), config.getStrokeColor());
                    }
                    // A null orientation keeps the gradient direction defined in the resource.
                    if (config.getOrientation() != null) {
                        gradientDrawable.setOrientation(config.getOrientation());
                    }
                    return gradientDrawable;
                }
                drawable = loaded;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * Turning on clipping makes the view's drawing follow the rounded outline; the provider on its
     * own only describes the shape.
     */
    public void setRoundOutline(float cornerDp) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new RoundOutlineProvider(cornerDp));
    }
}
