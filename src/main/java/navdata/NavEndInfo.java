/*
 * A mutable holder for one Drawable. getEndDrawable returns whatever the constructor or setImage
 * last stored, null included.
 */
package navdata;

import android.graphics.drawable.Drawable;

/**
 * The picture of the destination shown when the navigation ends (street view of the destination).
 */
public class NavEndInfo {
    private Drawable image;

    public NavEndInfo(Drawable image) {
        this.image = image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public Drawable getEndDrawable() {
        return image;
    }
}
