/*
 * Owns at most one polyline on the MapView's map. drawRoute removes the previous line before
 * adding a straight two-point line from start to end, so repeated calls replace the line rather
 * than stack lines. onPause and onResume only toggle a flag that drawRoute checks.
 */
package com.sdk.address.address.confirm.departure;

import android.graphics.Color;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Polyline;
import com.didi.common.map.model.PolylineOptions2;

import java.util.ArrayList;
import java.util.List;

/**
 * The walking line from the device to the pick-up place on the confirm page's map: one line at a
 * time, redrawn on each call, removed by clearRoute and when the page is destroyed. While the page
 * is paused nothing is drawn.
 */
public class RouteHelper {
    private final MapView mapView;
    private final String scene;
    private Polyline line;
    /**
     * While true, drawRoute returns early and leaves any existing line in place. onResume does not
     * redraw, so the caller must call drawRoute again.
     */
    private boolean paused;

    public RouteHelper(MapView mapView, String scene) {
        this.mapView = mapView;
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }

    public boolean isShowing() {
        return line != null;
    }

    public void drawRoute(LatLng start, LatLng end) {
        Map map = mapView == null ? null : mapView.getMap();
        if (map == null || start == null || end == null || paused) {
            return;
        }
        clearRoute();
        List<LatLng> points = new ArrayList<>(2);
        points.add(start);
        points.add(end);
        PolylineOptions2 options = new PolylineOptions2();
        options.setPoints(points);
        options.setColor(Color.parseColor("#FF3CBCA3"));
        options.setWidth(6f);
        line = map.addPolyline(options);
    }

    public void clearRoute() {
        if (line == null) {
            return;
        }
        Map map = mapView == null ? null : mapView.getMap();
        if (map != null) {
            map.removeOverlay(line);
        }
        // The reference is dropped even when the map is gone, so isShowing turns false either way.
        line = null;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onDestroy() {
        clearRoute();
    }
}
