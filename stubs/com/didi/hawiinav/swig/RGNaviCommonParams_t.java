// Stand-in for the navigation engine's native common navigation parameters struct as plain data.
package com.didi.hawiinav.swig;

public class RGNaviCommonParams_t {
    private String trip_id;

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }
}
