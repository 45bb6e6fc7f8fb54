/*
 * Wraps one Bitmap reference, set by the constructor and returned by getValue.
 */
package car.holder;

import android.graphics.Bitmap;

public class BitmapHolder {
    public Bitmap value;
    public BitmapHolder(Bitmap value) { this.value = value; }
    public Bitmap getValue() { return value; }
}
