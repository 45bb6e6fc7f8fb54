/*
 * Wraps one RectF in a public field set by the constructor, with no getter.
 */
package car.holder;

import android.graphics.RectF;

public class RectHolder {
    public RectF value;
    public RectHolder(RectF value) { this.value = value; }
}
