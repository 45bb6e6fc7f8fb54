// Stand-in for the map engine's destination street-view picture and whether it is shown.
package com.didi.map.core.element;

import android.graphics.drawable.Drawable;

public class StreetViewOfDest {
    private final Drawable img;
    private final boolean active;

    public StreetViewOfDest(Drawable img, boolean active) {
        this.img = img;
        this.active = active;
    }

    public Drawable getImg() {
        return img;
    }

    public boolean isActive() {
        return active;
    }
}
