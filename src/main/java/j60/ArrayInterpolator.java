/*
 * Piecewise-linear interpolator over evenly spaced sample values; inputs at or past either end
 * clamp to exactly 0 or 1, whatever the array's end values.
 */
package j60;

import android.view.animation.Interpolator;

public abstract class ArrayInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public ArrayInterpolator(float[] values) {
        this.values = values;
        // Width of one segment in input space, so the array needs at least two values.
        this.step = 1f / (values.length - 1);
    }

    @Override public float getInterpolation(float input) {
        if (input >= 1) {
            return 1;
        } else if (input <= 0) {
            return 0;
        } else {
            // Capping at length minus 2 keeps minIndex plus 1 in range; for example, with five
            // values and input 0.6, (int)(4 * 0.6) = 2, so it uses segment 2 to 3.
            int minIndex = Math.min((int) ((values.length - 1) * input), values.length - 2);
            float progressPerStep = step;

            float minValue = values[minIndex];
            float maxValue = values[minIndex + 1];
            return minValue + (input - (minIndex * progressPerStep)) / (progressPerStep) * (maxValue - minValue);
        }
    }
}
