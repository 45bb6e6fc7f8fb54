// Stand-in for the vendor-neutral map layer's on-map controls settings, kept as state.
package com.didi.common.map;

public class UiSettings {
    boolean compassEnabled = true;
    boolean scaleEnabled = true;
    int logoGravity;
    int logoLeftMargin;
    int logoLeftOffset;
    int logoBottomMargin;
    int bottomPadding;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setLogoGravity(int gravity) {
        logoGravity = gravity;
    }

    public void setLogoLeftMargin(int margin) {
        logoLeftMargin = margin;
    }

    public void setLogoLeftOffset(int offset) {
        logoLeftOffset = offset;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }

    public void setBottomPadding(int padding) {
        bottomPadding = padding;
    }
}
