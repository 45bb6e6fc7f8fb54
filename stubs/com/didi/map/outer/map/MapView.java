// Stand-in for the map SDK's map view: an empty FrameLayout that owns one DidiMapExt.
package com.didi.map.outer.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final DidiMap map = new DidiMapExt(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DidiMap getMap() {
        return map;
    }

    /** Hands the map over at once: the stand-in map can always draw. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback != null) {
            callback.onMapReady(map);
        }
    }
}
