/*
 * Holds one Rect by reference, not a copy; setBounds returns this so calls can chain.
 */
package y;

import android.graphics.Rect;

public class BoundsHolder {
    public Rect bounds;

    public BoundsHolder setBounds(Rect bounds) {
        this.bounds = bounds;
        return this;
    }

    public Rect getBounds() {
        return bounds;
    }
}
