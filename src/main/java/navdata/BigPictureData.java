/*
 * Each constructor sets either type or drawable; the other stays 0 or null. isFullRoute is decided
 * by drawable alone. Setting a drawable on a type-built instance turns it into a ready picture,
 * and building with a null drawable counts as an engine-drawn map.
 */
package navdata;

import android.graphics.drawable.Drawable;

/**
 * The enlarged picture shown during guidance: either an enlarged map the engine draws (known by its
 * type) or a ready picture (live view).
 */
public class BigPictureData {
    private int type;
    private Drawable drawable;

    public BigPictureData(int type) {
        this.type = type;
    }

    public BigPictureData(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /** An enlarged map drawn on the map itself (no ready picture). */
    public boolean isFullRoute() {
        return drawable == null;
    }
}
