/*
 * Holds a marker's style, visibility, rotation and z-index; the constructor sets all four public
 * fields, which the getters return and which callers may also change directly.
 */
package y4;

import maputil.VersionUtil;

public class MarkerOptions {

    public VersionUtil style;

    public boolean visible;

    public float rotation;

    public int zIndex;

    public MarkerOptions(VersionUtil style, boolean visible, float rotation, int zIndex) {
        this.style = style;
        this.visible = visible;
        this.rotation = rotation;
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }

    public VersionUtil getStyle() {
        return style;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getRotation() {
        return rotation;
    }
}
