/*
 * Holds a mutable reference to an Android Rect; the getter returns that same object.
 */
package app.geometry;

import android.graphics.Rect;

public class RectHolder {
    public Rect bounds;

    public RectHolder(Rect bounds) {
        this.bounds = bounds;
    }

    public Rect getBounds() {
        return bounds;
    }
}
