// Stand-in for the map SDK's route line under its short name: a Polyline that can follow the zoom.
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

public class hundredfortysixbeyxnenp_2 extends Polyline {
    private boolean zoomValid;

    public hundredfortysixbeyxnenp_2(DidiMap map, PolylineOptions options) {
        super(map, options);
    }

    public void k(boolean zoomValid) {
        this.zoomValid = zoomValid;
    }

    /** Removes the line from its map. */
    public void hundredfortysixhrveua() {
        remove();
    }
}
