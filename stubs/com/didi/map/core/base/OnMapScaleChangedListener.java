// Stand-in for the map engine's scale listener interface.
package com.didi.map.core.base;

public interface OnMapScaleChangedListener {
    enum ScaleChangedType {
        SCALE_CHANGED
    }

    void onScaleChanged(ScaleChangedType type);
}
