// Stand-in for the map SDK's route line: a Polyline that can follow the zoom.
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

public class ZoomPolyline extends Polyline {
    private boolean zoomValid;

    public ZoomPolyline(DidiMap map, PolylineOptions options) {
        super(map, options);
    }

    public void setZoomValid(boolean zoomValid) {
        this.zoomValid = zoomValid;
    }
}
