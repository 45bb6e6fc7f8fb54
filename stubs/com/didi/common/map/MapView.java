// Stand-in for the vendor-neutral map layer's map view: a FrameLayout that owns one Map of the chosen vendor, hands it to callbacks and, once sized, reports the map's surface.
package com.didi.common.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private MapVendor vendor = MapVendor.DIDI;
    private Map map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMapVendor(MapVendor mapVendor) {
        if (mapVendor != null && mapVendor != vendor) {
            vendor = mapVendor;
            map = null;
        }
    }

    public MapVendor getMapVendor() {
        return vendor;
    }

    /** The map, or null before onCreate and after onDestroy. */
    public Map getMap() {
        return map;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback != null) {
            callback.onMapReady(map);
        }
    }

    /** A view that has its size gives its map a surface. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null && w > 0 && h > 0) {
            map.surfaceChanged();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new Map(getContext(), vendor);
            map.mapView = this;
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map = null;
    }
}
