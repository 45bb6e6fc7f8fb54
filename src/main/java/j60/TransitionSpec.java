/*
 * Bundle of final animation parameters: in and out interpolators, pivot point, scale, color list,
 * duration, height and left and top padding, all set once in the constructor.
 */
package j60;

import android.view.animation.Interpolator;

public class TransitionSpec {
    public final Interpolator inInterpolator;
    public final Interpolator outInterpolator;
    public final float pivotX;
    public final int[] colors;
    public final float pivotY;
    public final float scale;
    public final int duration;
    public final int height;
    public final int paddingLeft;
    public final int paddingTop;

    /**
     * Parameters are positional and colors sits between pivotX and pivotY, so callers must match
     * this exact order.
     */
    public TransitionSpec(Interpolator inInterpolator, Interpolator outInterpolator, float pivotX, int[] colors, float pivotY,
                          float scale, int duration, int height, int paddingLeft, int paddingTop) {
        this.inInterpolator = inInterpolator;
        this.outInterpolator = outInterpolator;
        this.pivotX = pivotX;
        // The array is stored by reference, so later writes by the caller show through this field.
        this.colors = colors;
        this.pivotY = pivotY;
        this.scale = scale;
        this.duration = duration;
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
    }
}
