/*
 * A mutable holder: zIndex starts at 0, visible at true and clickable at false; clickable has a
 * getter but no setter, so only a direct field write changes it.
 */
package mapelement;

/**
 * Options applied to a map overlay: its drawing order, whether it shows and whether it takes taps.
 */
public class OverlayOptions {

    public int zIndex;

    public boolean visible = true;

    public boolean clickable;

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickable;
    }
}
